// Branches of unnamed.DbQueryTask.invoke that only library code uses (AboutLibraries funding and
// description items, a Retrofit-style response filter, Compose semantics, a Room statement reader):
// they need library internals that are not on the class path, so they stay out of the build.
                case 0: {
                    JSONObject jSONObject = (JSONObject) obj;
                    Intrinsics.checkNotNullParameter(jSONObject, "$this$forEachObject");
                    // getString throws JSONException when platform or url is missing, so an entry
                    // lacking either key fails instead of producing a partial PlatformUrl.
                    String platform = jSONObject.getString("platform");
                    Intrinsics.checkNotNullExpressionValue(platform, "getString(...)");
                    String url = jSONObject.getString("url");
                    Intrinsics.checkNotNullExpressionValue(url, "getString(...)");
                    return new PlatformUrl(platform, url);
                }
                case 9: {
                    Response response = (Response) obj;
                    // Any response that is not a SuccessResponse, including null, maps to null, so
                    // the caller only ever receives successes or null.
                    if (!(response instanceof SuccessResponse)) {
                        response = null;
                    }
                    return (SuccessResponse) response;
                }
                case 10: {
                    DescriptionItem descriptionItem = (DescriptionItem) obj;
                    Intrinsics.checkNotNullParameter(descriptionItem, "it");
                    String str = descriptionItem.description;
                    String replaced;
                    if (str != null) {
                        // Each newline becomes an HTML line break, so "a\nb" gives "a<br />b". A
                        // null description yields an empty string rather than null.
                        replaced = StringsKt.replace(str, "\n", "<br />", false);
                    } else {
                        replaced = null;
                    }
                    return replaced == null ? "" : replaced;
                }
                case 11: {
                    SelectionListener2 selectionListener2 = (SelectionListener2) obj;
                    Intrinsics.checkNotNullParameter(selectionListener2, "$this$semantics");
                    SemanticsHelper.applyDefaults(selectionListener2, 0);
                    return Unit.INSTANCE;
                }
                default: {
                    SQLiteStatement dbStatement2 = (SQLiteStatement) obj;
                    Intrinsics.checkNotNullParameter(dbStatement2, "statement");
                    MutableIntList mutableIntList = new MutableIntList();
                    // Every row's first column is read as a long and narrowed to int, in row
                    // order. A query with no rows passes an empty list to pickIfPositive.
                    while (dbStatement2.step()) {
                        mutableIntList.add((int) dbStatement2.getLong(0));
                    }
                    return AppDataHelpers.pickIfPositive(mutableIntList);
                }
                case 13:
                    /**
                     * Cases 13 and 14 only check that the listener is non-null and then return
                     * Unit.
                     */
                    Intrinsics.checkNotNullParameter((Listener) obj, "it");
                    return Unit.INSTANCE;
                case 14:
                    Intrinsics.checkNotNullParameter((Listener) obj, "it");
                    return Unit.INSTANCE;
