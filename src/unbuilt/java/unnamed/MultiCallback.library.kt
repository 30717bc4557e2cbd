// Members of unnamed.MultiCallback that only library code constructs or calls (the GMS Block Store
// retrieveBytes remote call, a SparseArray/pie-helper holder, a flow collector abort, the material
// SwipeDismissBehavior accessibility action, ProfileInstaller diagnostics), and a Retrofit callback
// whose body the decompiler lost (onResponse/onFailure on a RequestHost that no file names): they need
// library internals or classes that are not on the class path, so they stay out of the build.
    /**
     * The request is kept as target and is written out later in accept.
     */
    constructor(blockstoreClient: BlockstoreClient, retrieveBytesRequest: RetrieveBytesRequest) : this(
        15,
        retrieveBytesRequest
    )

    /**
     * Type 12 holds a SparseArray and type 13 holds nothing. Every other type picks its target by
     * whether the SDK is at least 28.
     */
    constructor(i: Int) : this(i, null) {
        target = when (i) {
            12 -> {
                SparseArray<Any>()
            }

            13 -> {
                null
            }

            else -> {
                if (Build.VERSION.SDK_INT >= 28) zj2(3) else in2()
            }
        }
    }

    /**
     * Type 9 holds a z45 that points back at this instance and carries the flag.
     */
    constructor(flag: Boolean) : this(9, null) {
        target = z45().apply {
            this.b = this@MultiCallback
            a = flag
            c = gx2()
        }
    }

    suspend fun runSuspend(coroutineScope: y93) {
        try {
            ViewUtils.runInScope(ch4(this, coroutineScope, null))
        } catch (e: yg4) {
            // only swallow the abort raised for this collector
            if (e.j !== this) {
                throw e
            }
        }
    }

    override fun accept(client: Any, taskSource: Any) {
        client as yg5
        taskSource as TaskCompletionSource<*>
        val callback = qh5(taskSource, 1)
        val service = client.r() as ah5
        val request = target as RetrieveBytesRequest
        val data = Parcel.obtain()
        // The interface token must come first so the receiving binder's interface check passes.
        data.writeInterfaceToken("com.google.android.gms.auth.blockstore.internal.IBlockstoreService")
        data.writeStrongBinder(callback)
        // The 1 marks the parcelable as present ahead of its fields. The write order must match
        // the order the service reads.
        data.writeInt(1)
        request.writeToParcel(data, 0)
        service.M(data, 12)
    }


    override fun perform(v: View, arguments: AccessibilityViewCommand.CommandArguments?): Boolean {
        val behavior = target as SwipeDismissBehavior<View>
        return if (behavior.canSwipeDismissView(v)) {
            // A layoutDirection of 1 is View.LAYOUT_DIRECTION_RTL.
            val isRtl = v.layoutDirection == 1
            val direction = behavior.n
            // move the view out in the swipe direction
            if (direction == 0 && isRtl || direction == 1 && !isRtl) {
                v.offsetLeftAndRight(-v.width)
            } else {
                v.offsetLeftAndRight(v.width)
            }
            // The view is made fully transparent once it has been moved out.
            v.alpha = 0.0f
            behavior.getListener()?.onDismiss(v)
            true
        } else {
            false
        }
    }

    override fun onDiagnosticReceived(code: Int, data: Any?) {
        val diagnosticKey = when (code) {
            1 -> "DIAGNOSTIC_CURRENT_PROFILE_EXISTS"
            2 -> "DIAGNOSTIC_CURRENT_PROFILE_DOES_NOT_EXIST"
            3 -> "DIAGNOSTIC_REF_PROFILE_EXISTS"
            4 -> "DIAGNOSTIC_REF_PROFILE_DOES_NOT_EXIST"
            5 -> "DIAGNOSTIC_PROFILE_IS_COMPRESSED"
            else -> ""
        }
        Log.d("ProfileInstaller", diagnosticKey)
    }

    /**
     * Codes 9 and unknown codes get an empty log tag. For codes 6 to 8, throwable must be a
     * Throwable or null.
     */
    override fun onResultReceived(resultCode: Int, throwable: Any?) {
        val diagnosticKey = when (resultCode) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        when (resultCode) {
            6,
            7,
            8 -> {
                Log.e("ProfileInstaller", diagnosticKey, throwable as Throwable?)
            }

            else -> {
                Log.d("ProfileInstaller", diagnosticKey)
            }
        }
        (target as ProfileInstallReceiver).resultCode = resultCode
    }


    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        val body = response.body()
        // The body is preferred over response.errorBody(). If both are null, nothing further runs.
        val result = if (body != null) {
            body as ResponseBody
        } else {
            response.errorBody()
                ?: return
        }
        // JSON and read failures are only printed, and execution continues after the try.
        try {
            val json = JSONObject(result.string())
            if (json.optBoolean("success", false)) {
                ActivityFunction
                return
            }
            // errno and msg are read only when success is false or absent.
            val errorNumber = json.optInt("errno", 9213)
            val errorText = json.optString("msg", "")
            ActivityFunction
            return
        } catch (e: JSONException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        ActivityFunction
    }

    override fun onFailure(call: Call<ResponseBody>, error: Throwable) {
        target as RequestHost
        ActivityFunction
    }
