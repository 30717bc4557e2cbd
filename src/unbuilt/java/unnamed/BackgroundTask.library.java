// Branches of unnamed.BackgroundTask.run that nothing built constructs: kinds 4 and 5 (a library request
// dispatcher whose classes are library internals) and kinds 9, 10 and 11 (the login library's sync of
// saved NAS logins with the accounts of other apps through BitUtils, LoginDbUtil, NotificationState
// and DeviceInfo, content-provider helpers that no other file names): they need classes that are not on
// the class path, so they stay out of the build.
            case 4: {
                // argA to argD carry the task's arguments and are cast according to the kind; a
                // mismatched argument fails here with a ClassCastException.
                RequestDispatcher requestDispatcher = (RequestDispatcher) this.argA;
                PendingRequest pendingRequest = (PendingRequest) this.argB;
                RequestArgs requestArgs = (RequestArgs) this.argC;
                ArrayList<PendingRequest> pendingImmediateRequest = (ArrayList<PendingRequest>) this.argD;
                requestDispatcher.dispatch(pendingRequest, requestArgs, pendingImmediateRequest);
                break;
            }
            case 5: {
                // Same call as kind 4; only the declared type of the last argument is a Collection
                // instead of an ArrayList.
                RequestDispatcher requestDispatcher = (RequestDispatcher) this.argA;
                PendingRequest pendingImmediateRequest = (PendingRequest) this.argB;
                RequestArgs requestArgs = (RequestArgs) this.argC;
                Collection<PendingRequest> pendingRequests = (Collection<PendingRequest>) this.argD;
                requestDispatcher.dispatch(pendingImmediateRequest, requestArgs, pendingRequests);
                break;
            }
            case 9: {
                Context context = (Context) this.argA;
                ArrayList<NasLoginInfoEntity> loginInfoList = (ArrayList<NasLoginInfoEntity>) this.argB;
                Application application = (Application) this.argC;
                RefreshCallback callback = (RefreshCallback) this.argD;

                Object DEFAULT_VALUE = LoginDbUtil.DEFAULT_VALUE;

                // With no context or an empty list nothing is written, but the callback below is
                // still posted.
                if (context != null && !loginInfoList.isEmpty()) {
                    ArrayList<String> accountNames = BitUtils.getAccountNames(context);

                    // No accounts found means no login is applied anywhere.
                    if (accountNames == null || accountNames.isEmpty())
                        ;
                    else {
                        ArrayList<NasLoginInfoEntity> copyOfLoginList = loginInfoList;
                        // Every login is applied to every account, so 2 logins and 3 accounts make
                        // 6 applyLoginInfo calls.
                        for (NasLoginInfoEntity nasLoginInfo : copyOfLoginList) {
                            ArrayList<String> copyOfAccountNames = accountNames;
                            for (String account : copyOfAccountNames) {
                                BitUtils.applyLoginInfo(context, account, nasLoginInfo);
                                nasLoginInfo.getHostId();
                                nasLoginInfo.getAccount();
                            }
                        }
                    }
                }

                // The result goes back on the main thread through a TaskRunnable of kind 22 that
                // carries the list, the application and the callback.
                Looper mainlooper = Looper.getMainLooper();
                new Handler(mainlooper).post(new TaskRunnable(loginInfoList, application, callback, 22));
                break;
            }
            case 10: {
                Context context = (Context) this.argA;
                NasLoginInfoEntity newNasLoginInfoEntity = (NasLoginInfoEntity) this.argB;
                Context context1 = (Context) this.argC;
                LoginCallback callback = (LoginCallback) this.argD;

                Object DEFAULT_VALUE = LoginDbUtil.DEFAULT_VALUE;

                if (context != null && newNasLoginInfoEntity != null) {
                    String pkgName = context.getPackageName();
                    // The stored entry for this app's own package may be absent; every comparison
                    // below treats a missing entry as having null fields.
                    NasLoginInfoEntity oldNasLoginInfo = BitUtils.findNasLoginInfo(context, pkgName, newNasLoginInfoEntity);

                    // 只針對會異動的資料做更新。

                    boolean pwChanged = !Objects.equals(oldNasLoginInfo != null ? oldNasLoginInfo.getPassword() : null, newNasLoginInfoEntity.getPassword())
                            && newNasLoginInfoEntity.getPassword() != null;

                    // Like the password, the description and the port count as changed only when
                    // the new value is non-null and differs from the stored one, so a null in the
                    // new entry never clears a saved value.
                    boolean descChanged = !Objects.equals(oldNasLoginInfo != null ? oldNasLoginInfo.getDescription() : null, newNasLoginInfoEntity.getDescription())
                            && newNasLoginInfoEntity.getDescription() != null;

                    boolean portChanged = !Objects.equals(oldNasLoginInfo != null ? oldNasLoginInfo.getPort() : null, newNasLoginInfoEntity.getPort())
                            && newNasLoginInfoEntity.getPort() != null;

                    // With no stored entry this is always true, which forces the save of a
                    // brand-new login.
                    boolean httpsChanged = oldNasLoginInfo == null || oldNasLoginInfo.isUseHttps() != newNasLoginInfoEntity.isUseHttps();

                    // When nothing differs, no write happens.
                    if (!(pwChanged || descChanged || portChanged || httpsChanged))
                        ;
                    else {
                        // Once anything differs, each changed field is copied from the new entry;
                        // null values keep the stored ones.
                        if (oldNasLoginInfo != null && pwChanged)
                            oldNasLoginInfo.setPassword(newNasLoginInfoEntity.getPassword());
                        if (oldNasLoginInfo != null && descChanged)
                            oldNasLoginInfo.setDescription(newNasLoginInfoEntity.getDescription());
                        if (oldNasLoginInfo != null && portChanged)
                            oldNasLoginInfo.setPort(newNasLoginInfoEntity.getPort());
                        // The HTTPS flag is copied whenever any field differs, even if the flag
                        // itself is unchanged.
                        if (oldNasLoginInfo != null)
                            oldNasLoginInfo.setUseHttps(newNasLoginInfoEntity.isUseHttps());

                        ContentValues values = new ContentValues();
                        // With no stored entry the new entity itself is serialized and saved.
                        NasLoginInfoEntity savedNasLoginInfo = oldNasLoginInfo != null ? oldNasLoginInfo : newNasLoginInfoEntity;
                        // The whole entry goes in as Gson JSON under the "nasLoginInfo" key.
                        values.put("nasLoginInfo", new Gson().toJson(savedNasLoginInfo));
                        LoginDbUtil.updateLoginInfo(context, savedNasLoginInfo, values);
                    }
                }

                // The callback gets the migrated LoginInfoEntity, or null when no new entity was
                // given, whether or not anything was saved.
                LoginInfoEntity loginInfoEntity = null;
                if (newNasLoginInfoEntity != null)
                    loginInfoEntity = newNasLoginInfoEntity.migrateLoginInfoEntity();

                Looper mainlooper = Looper.getMainLooper();
                // Kind 20 is posted with argC, not argA, as its context.
                new Handler(mainlooper).post(new TaskRunnable(context1, loginInfoEntity, callback, 20));
                break;
            }
            case 11: {
                Context context = (Context) this.argA;
                ArrayList<NasLoginInfoEntity> loginInfoList = (ArrayList<NasLoginInfoEntity>) this.argB;
                Application application = (Application) this.argC;
                RefreshCallback callback = (RefreshCallback) this.argD;

                Object DEFAULT_VALUE = LoginDbUtil.DEFAULT_VALUE;

                // Same guards as kind 9, but here each login gets a show flag, is saved for all
                // accounts and updates its device.
                if (context != null && !loginInfoList.isEmpty()) {
                    ArrayList<String> accountNames = BitUtils.getAccountNames(context);

                    if (accountNames == null || accountNames.isEmpty())
                        ;
                    else {
                        ArrayList<NasLoginInfoEntity> copyOfLoginList = loginInfoList;
                        for (NasLoginInfoEntity nasLoginInfo : copyOfLoginList) {
                            // A null login gets a default flag string of sixteen zeros instead of
                            // one built from the stored data.
                            String showFlag = nasLoginInfo == null ? "0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0"
                                    : NotificationState.buildFlagString(context, context.getPackageName(), nasLoginInfo);

                            String pkgName = context.getPackageName();
                            // The show flag for this package is taken from the flag string, with
                            // "0" as the fallback, and stored on the login before saving.
                            String savedVal = NotificationState.extractShowFlag(pkgName, showFlag, "0");
                            if (nasLoginInfo != null)
                                nasLoginInfo.setShowFlag(savedVal);

                            // Saving and the device update run for every list entry, null entries
                            // included.
                            LoginDbUtil.saveLoginInfo(context, accountNames, nasLoginInfo);
                            DeviceInfo.updateDevice(context, nasLoginInfo);
                        }
                    }
                }

                Looper mainlooper = Looper.getMainLooper();
                // Kind 21 carries the same list, application and callback back to the main thread.
                new Handler(mainlooper).post(new TaskRunnable(loginInfoList, application, callback, 21));
                break;
            }
