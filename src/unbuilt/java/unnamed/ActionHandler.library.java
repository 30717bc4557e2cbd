// Branches of unnamed.ActionHandler.invoke that only library code constructs (AboutLibraries library
// and license parsing, Room database callbacks, kotlinx.serialization descriptors, a coroutine Mutex
// unlock, Kotlin regex groups and collection toString), and two app branches that nothing constructs
// (kind 6: NsdDiscovery unregistering its service-info callback, kind 9: a SortBottomSheet; no other
// file names those classes): they need library internals or classes that are not on the class path,
// so they stay out of the build. Kinds 0, 1, 5, 6, 9, 10, 11 and 17-21.
    public ActionHandler(final Mutex mutex, final LockRequest request) {
        // Tag 11 routes later calls of invoke to the branch that unlocks this mutex, which is kept
        // as the target; the LockRequest argument is not stored anywhere.
        this.tag = 11;
        this.target = mutex;
    }

                /**
                 * Kind 21 is a yes/no test on a Library: it takes the first description's text and
                 * turns each newline into "<br />". Only a non-null, non-blank result stores the
                 * library in the MutableState target and answers true. For example, an empty
                 * descriptions list makes firstOrNull give null, so the answer is false and the
                 * state is left alone.
                 */
                case 21: {
                    final MutableState mutableValue = (MutableState) this.target;
                    final Library library = (Library) o;
                    final DescriptionItem descriptionItem = (DescriptionItem) CollectionsKt.firstOrNull(library.descriptions);
                    String replace;
                    if (descriptionItem == null) {
                        replace = null;
                    }
                    else {
                        final String text = descriptionItem.text;
                        if (text == null) {
                            replace = null;
                        }
                        else {
                            replace = StringsKt.replace(text, "\n", "<br />", false);
                        }
                    }
                    // The blank test runs on the text after the replacement: "   " stays blank and
                    // gives false, but "\n" becomes "<br />", which is not blank, so it counts as
                    // a description.
                    if (replace != null && !StringsKt.isBlank(replace)) {
                        mutableValue.setValue(library);
                        return true;
                    }
                    return false;
                }
                /**
                 * Kind 20 ignores its argument and returns whatever the DbCallback target's run
                 * gives.
                 */
                case 20: {
                    final DbCallback dbCallback = (DbCallback) this.target;
                    return dbCallback.run();
                }
                /**
                 * Kind 19 stores the argument as the holder's database. An argument that is not a
                 * SqlDatabase fails the cast with a ClassCastException before anything is
                 * assigned.
                 */
                case 19: {
                    final DatabaseHolder databaseHolder = (DatabaseHolder) this.target;
                    databaseHolder.database = (SqlDatabase) o;
                    return Unit.INSTANCE;
                }
                /**
                 * Kind 18 adds two elements to the builder it is given: "type", described by the
                 * STRING serializer, and "value", whose serial name embeds the base class's simple
                 * name. For a base class named Foo, that name is
                 * "kotlinx.serialization.Polymorphic<Foo>". The two throws below reject a blank
                 * name and the POOL_D kind.
                 */
                case 18: {
                    final PolymorphicSerializer polymorphicSerializer = (PolymorphicSerializer) this.target;
                    final ClassSerialDescriptorBuilder builder = (ClassSerialDescriptorBuilder) o;
                    ClassSerialDescriptorBuilder.element(builder, "type", SerializerHolder.STRING);
                    final String string = "kotlinx.serialization.Polymorphic<" + polymorphicSerializer.baseClass.getSimpleName() + '>';
                    final DispatcherKind pool_C = DispatcherKind.POOL_C;
                    final SerialDescriptor[] array = new SerialDescriptor[0];
                    if (!StringsKt.isBlank(string)) {
                        if (!pool_C.equals(DispatcherKind.POOL_D)) {
                            final ClassSerialDescriptorBuilder classSerialDescriptorBuilder = new ClassSerialDescriptorBuilder(string);
                            final int size = classSerialDescriptorBuilder.elements.size();
                            final List asList = ArraysKt.asList(array);
                            ClassSerialDescriptorBuilder.element(builder, "value", new PolymorphicDescriptor(string, pool_C, size, asList, classSerialDescriptorBuilder));
                            return Unit.INSTANCE;
                        }
                        throw new IllegalArgumentException("For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead");
                    }
                    throw new IllegalArgumentException("Blank serial names are prohibited");
                }
                /**
                 * Kind 17 formats one element of the target descriptor as "name: serialName", with
                 * the Integer argument as the element index. For example, an element "id" whose
                 * descriptor is named "kotlin.Int" gives "id: kotlin.Int". The index goes to the
                 * descriptor unchecked.
                 */
                case 17: {
                    final SerialDescriptor descriptor = (SerialDescriptor) this.target;
                    final int intValue = (Integer) o;
                    return descriptor.getElementName(intValue) + ": " + descriptor.getElementDescriptor(intValue).getSerialName();
                }
                /**
                 * Kind 11 unlocks the mutex captured by the constructor, passing null as the
                 * owner.
                 */
                case 11: {
                    final Mutex syncMutex = (Mutex) this.target;
                    syncMutex.unlock(null);
                    return Unit.INSTANCE;
                }
                /**
                 * Kind 10 asks the MatchCollection target for the group whose index is the Integer
                 * argument and returns that result unchanged.
                 */
                case 10: {
                    return ((MatchCollection) this.target).getGroup((Integer) o);
                }
                /**
                 * Kind 9 passes the chosen Long to the sheet's listener first. Only then, and only
                 * if a behavior is attached, does it set state 5, which BottomSheetBehavior
                 * defines as STATE_HIDDEN.
                 */
                case 9: {
                    final SortBottomSheet sortBottomSheet = (SortBottomSheet) this.target;
                    final Long value = (Long) o;
                    sortBottomSheet.listener.onSelected(value);
                    final BottomSheetBehavior behavior2 = sortBottomSheet.behavior;
                    if (behavior2 != null) {
                        behavior2.setState(5);
                    }
                    return Unit.INSTANCE;
                }
                /**
                 * Kind 6 unregisters the given service-info callback when a manager is held. Any
                 * exception from unregistering is caught and only its message is read, so this
                 * branch returns Unit in every case.
                 */
                case 6: {
                    final NsdDiscovery nsdDiscovery = (NsdDiscovery) this.target;
                    final NsdServiceInfoCallback callback = (NsdServiceInfoCallback) o;
                    try {
                        final NsdManager nsdManager = nsdDiscovery.nsdManager;
                        if (nsdManager != null) {
                            nsdManager.unregisterServiceInfoCallback(callback);
                        }
                    }
                    catch (Exception ex) {
                        ex.getMessage();
                    }
                    return Unit.INSTANCE;
                }
                /**
                 * Kind 5 builds a Library from one JSON object, using the target map to resolve
                 * license ids to DescriptionItems.
                 */
                case 5: {
                    final LinkedHashMap linkedHashMap = (LinkedHashMap) this.target;
                    final JSONObject jsonObject = (JSONObject) o;
                    List developers = CollectionsKt.emptyList();
                    final JSONArray optJSONArray = jsonObject.optJSONArray("licenses");
                    Iterable licenses;
                    if (optJSONArray == null) {
                        licenses = developers;
                    }
                    else {
                        final ArrayList list = new ArrayList<Object>();
                        licenses = list;
                        for (int length = optJSONArray.length(), i = 0; i < length; ++i) {
                            final String string2 = optJSONArray.getString(i);
                            // An id missing from the map adds null here, and the filter below
                            // drops it. For example, ["MIT","X"] with only MIT in the map yields a
                            // single license.
                            list.add((DescriptionItem) linkedHashMap.get(string2));
                        }
                    }
                    final ArrayList list2 = new ArrayList<Object>();
                    for (final DescriptionItem next : (Iterable<DescriptionItem>) licenses) {
                        if (next != null) {
                            list2.add(next);
                        }
                    }
                    // The set is sized from the filtered count, and ids that map to the same item
                    // collapse into one entry.
                    final int mapCapacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(list2, 12));
                    final HashSet hashSet = new HashSet<DescriptionItem>(mapCapacity);
                    CollectionsKt.toCollection(list2, hashSet);
                    final JSONArray optJSONArray2 = jsonObject.optJSONArray("developers");
                    if (optJSONArray2 != null) {
                        final ArrayList c = new ArrayList<Object>();
                        developers = c;
                        // Each developer is built from optString values, so a missing name or
                        // organisationUrl becomes "" in org.json rather than null.
                        for (int length2 = optJSONArray2.length(), j = 0; j < length2; ++j) {
                            final JSONObject jsonObject2 = optJSONArray2.getJSONObject(j);
                            c.add(new Developer(jsonObject2.optString("name"), jsonObject2.optString("organisationUrl")));
                        }
                    }
                    final JSONObject optJSONObject = jsonObject.optJSONObject("organization");
                    Organization organization;
                    if (optJSONObject == null) {
                        organization = null;
                    }
                    else {
                        String optString2;
                        if ((optString2 = optJSONObject.optString("name")) == null) {
                            optString2 = "";
                        }
                        organization = new Organization(optString2, optJSONObject.optString("url"));
                    }
                    final JSONObject optJSONObject2 = jsonObject.optJSONObject("scm");
                    Scm scm;
                    if (optJSONObject2 == null) {
                        scm = null;
                    }
                    else {
                        scm = new Scm(optJSONObject2.optString("connection"), optJSONObject2.optString("developerConnection"), optJSONObject2.optString("url"));
                    }
                    // The funding entries become a Set, so repeated entries are kept once.
                    final Set set = CollectionsKt.toSet(Continuations.mapArray(jsonObject.optJSONArray("funding"), new DbQueryTask(0)));
                    // uniqueId is read with getString, so a missing id throws JSONException, while
                    // every other field here is optional. The name falls back to the id:
                    // {"uniqueId":"a:b"} gets the name "a:b".
                    final String string3 = jsonObject.getString("uniqueId");
                    final String optString3 = jsonObject.optString("artifactVersion");
                    final String optString4 = jsonObject.optString("name", string3);
                    final String optString5 = jsonObject.optString("description");
                    final String optString6 = jsonObject.optString("website");
                    final ImmutableList immutableList = TaskExecutor.toImmutableList(developers);
                    final ImmutableSet immutableSet = TaskExecutor.toImmutableSet(hashSet);
                    final ImmutableSet immutableSet2 = TaskExecutor.toImmutableSet((Iterable) set);
                    final String optString7 = jsonObject.optString("tag");
                    return new Library(string3, optString3, optString4, optString5, optString6, immutableList, organization, scm, immutableSet, immutableSet2, optString7);
                }
                /**
                 * Kind 1 renders a map entry as "key=value", writing "(this Map)" for a key or
                 * value that is the map itself so the rendering cannot recurse into it. For
                 * example, key "k" with value 3 gives "k=3".
                 */
                case 1: {
                    final MapView mapView = (MapView) this.target;
                    final Map.Entry entry = (Map.Entry) o;
                    final StringBuilder sb = new StringBuilder();
                    final Object key = entry.getKey();
                    sb.append(key == mapView ? "(this Map)" : String.valueOf(key));
                    sb.append('=');
                    final Object value = entry.getValue();
                    sb.append(value != mapView ? String.valueOf(value) : "(this Map)");
                    return sb.toString();
                }
                /**
                 * Kind 0 does the same for one collection element: the collection itself prints as
                 * "(this Collection)", and any other element goes through String.valueOf, so null
                 * prints "null".
                 */
                case 0: {
                    return o == (SelfCollection) this.target ? "(this Collection)" : String.valueOf(o);
                }
