/*
 * When invoked as a function, it suspends to run the owner's initialize.
 */
package unnamed

class InitCoroutine(private val owner: MainController) {

    suspend operator fun invoke() {
        owner.initialize()
    }
}
