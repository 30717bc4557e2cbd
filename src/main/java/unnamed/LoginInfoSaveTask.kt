/*
 * Releases the login session held in the download controller's login info.
 */
package unnamed

class LoginInfoSaveTask(
    private val viewModel: DownloadController
){
    suspend operator fun invoke(){
        val loginInfo = viewModel.loginInfo
        LoginFlow.releaseSession(loginInfo)
    }
}
