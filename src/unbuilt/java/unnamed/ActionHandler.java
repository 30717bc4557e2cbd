package unnamed;

import android.app.Dialog;
import android.net.nsd.NsdManager;
import android.os.Bundle;

import com.velveza.aimusics.R;
import com.velveza.aimusics.database.bean.PlaylistInfoEntity;
import com.velveza.aimusics.nasstatus.ui.BaseNasStatusActivity;
import com.velveza.aimusics.nasstatus.ui.NasRebootActivity;
import com.velveza.aimusics.playlist.AddToPlaylistActivity;
import com.velveza.connection.kt.VelvezaConnectionException;
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import androidx.compose.runtime.MutableState;
import androidx.paging.CombinedLoadStates;
import androidx.paging.ItemSnapshotList;
import androidx.paging.LoadState;
import androidx.paging.LoadState.NotLoading;

import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import kotlinx.coroutines.sync.Mutex;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Single function object whose behaviour is picked by tag; target holds the receiver each tag
 * casts to, so a tag paired with the wrong target type fails with ClassCastException.
 */
public final class ActionHandler implements Function1 {

    public final int tag;

    public final Object target;

    public ActionHandler(final int n, final Object target) {
        this.tag = n;
        this.target = target;
    }

    /**
     * The request is not stored; this form only builds the unlock action of tag 11.
     */
    public ActionHandler(final Mutex mutex, final LockRequest request) {
        this.tag = 11;
        this.target = mutex;
    }

    @Override
    public final Object invoke(final Object o) {
        try {
            // Tags not listed below, including any unknown value, fall to the default branch and
            // treat target as a MediaContentFragment.
            switch (this.tag) {
                case 21: {
                    final MutableState mutableValue = (MutableState) this.target;
                    final Library library = (Library) o;
                    // Only the first description counts; a library without descriptions, or whose
                    // first text is null, is rejected and the value is left unchanged.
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
                            // Newlines become "<br />" before the blank test, so "a\nb" is checked
                            // as "a<br />b".
                            replace = StringsKt.replace(text, "\n", "<br />", false);
                        }
                    }
                    // Returns true only when the value was set, so callers can use this as a
                    // filter.
                    if (replace != null && !StringsKt.isBlank(replace)) {
                        mutableValue.setValue(library);
                        return true;
                    }
                    return false;
                }
                case 20: {
                    final DbCallback dbCallback = (DbCallback) this.target;
                    return dbCallback.run();
                }
                case 19: {
                    final DatabaseHolder databaseHolder = (DatabaseHolder) this.target;
                    databaseHolder.database = (SqlDatabase) o;
                    return Unit.INSTANCE;
                }
                case 18: {
                    final PolymorphicSerializer polymorphicSerializer = (PolymorphicSerializer) this.target;
                    final ClassSerialDescriptorBuilder builder = (ClassSerialDescriptorBuilder) o;
                    ClassSerialDescriptorBuilder.element(builder, "type", SerializerHolder.STRING);
                    // For a base class with simple name Song this gives
                    // "kotlinx.serialization.Polymorphic<Song>".
                    final String string = "kotlinx.serialization.Polymorphic<" + polymorphicSerializer.baseClass.getSimpleName() + '>';
                    final DispatcherKind pool_C = DispatcherKind.POOL_C;
                    final SerialDescriptor[] array = new SerialDescriptor[0];
                    if (!StringsKt.isBlank(string)) {
                        if (!pool_C.equals(DispatcherKind.POOL_D)) {
                            final ClassSerialDescriptorBuilder classSerialDescriptorBuilder = new ClassSerialDescriptorBuilder(string);
                            final int size = classSerialDescriptorBuilder.elements.size();
                            final List asList = ArraysKt.asList(array);
                            // The descriptor gets exactly two elements, "type" as a string and
                            // then "value"; keep this order, because element indexes follow it.
                            ClassSerialDescriptorBuilder.element(builder, "value", new PolymorphicDescriptor(string, pool_C, size, asList, classSerialDescriptorBuilder));
                            return Unit.INSTANCE;
                        }
                        throw new IllegalArgumentException("For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead");
                    }
                    throw new IllegalArgumentException("Blank serial names are prohibited");
                }
                case 17: {
                    final SerialDescriptor descriptor = (SerialDescriptor) this.target;
                    final int intValue = (Integer) o;
                    // Renders element i as "name: serialName", e.g. "id: kotlin.Int".
                    return descriptor.getElementName(intValue) + ": " + descriptor.getElementDescriptor(intValue).getSerialName();
                }
                case 16: {
                    final PlaylistListFragment playlistListFragment = (PlaylistListFragment) this.target;
                    // Only the refresh state is read; append and prepend states never change the
                    // loading UI.
                    final LoadState state = ((CombinedLoadStates) o).getRefresh();
                    // Loading shows the refresh indicator; error and not-loading both hide it, and
                    // an error also raises a dialog with the exception's code and message.
                    if (state instanceof LoadState.Loading) {
                        playlistListFragment.showRefreshing();
                    }
                    if (state instanceof LoadState.Error) {
                        playlistListFragment.hideLoading();
                        final VelvezaConnectionException error = (VelvezaConnectionException) ((LoadState.Error) state).getError();
                        ChangeCounter.showError(playlistListFragment.activity, error.errorCode, error.getMessage());
                    }
                    if (state instanceof NotLoading) {
                        playlistListFragment.hideLoading();
                        final Object value = PlaylistListFragment.playlistAddResult.getValue();
                        final Object notSet = null;
                        // The flow's NULL_VALUE sentinel counts as no pending playlist name.
                        if ((value == notSet ? null : value) != null) {
                            final Object value2 = PlaylistListFragment.playlistAddResult.getValue();
                            final String s = (String) (value2 == notSet ? null : value2);
                            final ItemSnapshotList items = playlistListFragment.playlistAdapter.getItems();
                            final Iterator iterator = items.iterator();
                            PlaylistInfoEntity playlistInfoEntity;
                            do {
                                // When no loaded playlist matches, the pending name is kept, so a
                                // later refresh can still open it.
                                if (!iterator.hasNext()) {
                                    return null;
                                }
                                playlistInfoEntity = (PlaylistInfoEntity) iterator.next();
                            } while (!playlistInfoEntity.getPlaylistName().equalsIgnoreCase(s));
                            // Cleared before navigating so the same playlist is opened only once.
                            PlaylistListFragment.playlistAddResult.setValue(null);
                            final Bundle arguments = SongListFragment.createArguments(4, playlistInfoEntity, false);
                            final PlaylistContentFragment playlistContentFragment = new PlaylistContentFragment();
                            playlistContentFragment.setArguments(arguments);
                            playlistListFragment.replaceFragment(playlistContentFragment);
                        }
                    }
                    return null;
                }
                case 15: {
                    final PlaylistContentFragment playlistContentFragment2 = (PlaylistContentFragment) this.target;
                    final LoadState state = ((CombinedLoadStates) o).getRefresh();
                    if (state instanceof LoadState.Loading) {
                        playlistContentFragment2.showRefreshing();
                    }
                    if (state instanceof LoadState.Error) {
                        playlistContentFragment2.hideLoading();
                        final VelvezaConnectionException error = (VelvezaConnectionException) ((LoadState.Error) state).getError();
                        ChangeCounter.showError(playlistContentFragment2.activity, error.errorCode, error.getMessage());
                    }
                    if (state instanceof NotLoading) {
                        playlistContentFragment2.hideLoading();
                        // The count is formatted with the default locale, so digits follow the
                        // device language.
                        playlistContentFragment2.toolbar.setSubtitle(playlistContentFragment2.getString(R.string.msg_n_songs, String.format(Locale.getDefault(), "%d", Integer.valueOf(PlaylistSelection.count))));
                    }
                    return null;
                }
                case 14: {
                    return ((Collection) this.target).contains(o);
                }
                case 13: {
                    final RuleBottomSheetDialog ruleBottomSheetDialog = (RuleBottomSheetDialog) this.target;
                    final Integer integer = (Integer) o;
                    // The listener is notified before the sheet is hidden.
                    ruleBottomSheetDialog.listener.onSelected(integer);
                    final BottomSheetBehavior behavior = ruleBottomSheetDialog.behavior;
                    if (behavior != null) {
                        // 5 is BottomSheetBehavior.STATE_HIDDEN; a sheet without a behavior is
                        // left as it is.
                        behavior.setState(5);
                    }
                    return Unit.INSTANCE;
                }
                case 12: {
                    final BaseNasStatusActivity nasRebootActivity = (NasRebootActivity) this.target;
                    final ListResult listResult = (ListResult) o;
                    // A result that is neither success nor failure is ignored.
                    if (listResult.isSuccess()) {
                        nasRebootActivity.onLoggedIn((NasLoginInfoEntity) ((LoginData) listResult.data).data);
                        return Unit.INSTANCE;
                    }
                    if (listResult.isFailure()) {
                        // The retry action re-enters this activity, so the user can try the login
                        // again.
                        nasRebootActivity.showError(listResult.code, new RetryAction(16, nasRebootActivity));
                        return Unit.INSTANCE;
                    }
                    return Unit.INSTANCE;
                }
                case 11: {
                    final Mutex syncMutex = (Mutex) this.target;
                    // Called with a null owner, so this releases a lock taken without an owner.
                    syncMutex.unlock(null);
                    return Unit.INSTANCE;
                }
                case 10: {
                    return ((MatchCollection) this.target).getGroup((Integer) o);
                }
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
                case 8: {
                    final MediaListFragment2 mediaListFragment2 = (MediaListFragment2) this.target;
                    final LoadState state = ((CombinedLoadStates) o).getRefresh();
                    if (state instanceof LoadState.Loading) {
                        mediaListFragment2.showRefreshing();
                    }
                    if (state instanceof LoadState.Error) {
                        mediaListFragment2.hideLoading();
                        final VelvezaConnectionException error = (VelvezaConnectionException) ((LoadState.Error) state).getError();
                        ChangeCounter.showError(mediaListFragment2.activity, error.errorCode, error.getMessage());
                    }
                    if (state instanceof NotLoading) {
                        mediaListFragment2.hideLoading();
                    }
                    return null;
                }
                case 7: {
                    final FolderListFragment folderListFragment = (FolderListFragment) this.target;
                    final LoadState state = ((CombinedLoadStates) o).getRefresh();
                    if (state instanceof LoadState.Loading) {
                        folderListFragment.showRefreshing();
                    }
                    if (state instanceof LoadState.Error) {
                        folderListFragment.hideLoading();
                        final VelvezaConnectionException error = (VelvezaConnectionException) ((LoadState.Error) state).getError();
                        ChangeCounter.showError(folderListFragment.activity, error.errorCode, error.getMessage());
                    }
                    if (state instanceof NotLoading) {
                        folderListFragment.hideLoading();
                    }
                    return null;
                }
                case 6: {
                    final NsdDiscovery nsdDiscovery = (NsdDiscovery) this.target;
                    final NsdServiceInfoCallback callback = (NsdServiceInfoCallback) o;
                    try {
                        // The manager may be null when discovery never started; unregister is then
                        // skipped.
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
                            // License ids missing from the map give null here and are dropped
                            // below.
                            list.add((DescriptionItem) linkedHashMap.get(string2));
                        }
                    }
                    final ArrayList list2 = new ArrayList<Object>();
                    for (final DescriptionItem next : (Iterable<DescriptionItem>) licenses) {
                        if (next != null) {
                            list2.add(next);
                        }
                    }
                    final int mapCapacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(list2, 12));
                    // A set, so a license listed twice appears once.
                    final HashSet hashSet = new HashSet<DescriptionItem>(mapCapacity);
                    CollectionsKt.toCollection(list2, hashSet);
                    final JSONArray optJSONArray2 = jsonObject.optJSONArray("developers");
                    if (optJSONArray2 != null) {
                        final ArrayList c = new ArrayList<Object>();
                        developers = c;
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
                    final Set set = CollectionsKt.toSet(Continuations.mapArray(jsonObject.optJSONArray("funding"), new DbQueryTask(0)));
                    // uniqueId is required; getString throws JSONException when it is absent, and
                    // that is rethrown below. Every other field is optional.
                    final String string3 = jsonObject.getString("uniqueId");
                    final String optString3 = jsonObject.optString("artifactVersion");
                    // A library without a name shows its uniqueId instead.
                    final String optString4 = jsonObject.optString("name", string3);
                    final String optString5 = jsonObject.optString("description");
                    final String optString6 = jsonObject.optString("website");
                    final ImmutableList immutableList = TaskExecutor.toImmutableList(developers);
                    final ImmutableSet immutableSet = TaskExecutor.toImmutableSet(hashSet);
                    final ImmutableSet immutableSet2 = TaskExecutor.toImmutableSet((Iterable) set);
                    final String optString7 = jsonObject.optString("tag");
                    return new Library(string3, optString3, optString4, optString5, optString6, immutableList, organization, scm, immutableSet, immutableSet2, optString7);
                }
                case 4: {
                    final SelectedMediaFragment selectedMediaFragment = (SelectedMediaFragment) this.target;
                    final LoadState state = ((CombinedLoadStates) o).getRefresh();
                    if (state instanceof LoadState.Loading) {
                        selectedMediaFragment.showRefreshing();
                    }
                    if (state instanceof LoadState.Error) {
                        selectedMediaFragment.hideLoading();
                        final VelvezaConnectionException error = (VelvezaConnectionException) ((LoadState.Error) state).getError();
                        ChangeCounter.showError(selectedMediaFragment.activity, error.errorCode, error.getMessage());
                    }
                    if (state instanceof NotLoading) {
                        selectedMediaFragment.hideLoading();
                    }
                    return null;
                }
                case 3: {
                    final AlbumContentFragment localSongsFragment = (AlbumContentFragment) this.target;
                    final LoadState state = ((CombinedLoadStates) o).getRefresh();
                    if (state instanceof LoadState.Loading) {
                        localSongsFragment.showRefreshing();
                    }
                    if (state instanceof LoadState.Error) {
                        localSongsFragment.hideLoading();
                        final VelvezaConnectionException error = (VelvezaConnectionException) ((LoadState.Error) state).getError();
                        ChangeCounter.showError(localSongsFragment.activity, error.errorCode, error.getMessage());
                    }
                    if (state instanceof NotLoading) {
                        localSongsFragment.hideLoading();
                    }
                    return null;
                }
                case 2: {
                    final AddToPlaylistActivity addToPlaylistActivity = (AddToPlaylistActivity) this.target;
                    final LoadState state = ((CombinedLoadStates) o).getRefresh();
                    if (state instanceof LoadState.Loading) {
                        final Dialog loadingDialog = addToPlaylistActivity.loadingDialog;
                        // Any progress dialog still on screen is dismissed first, so only one is
                        // ever open.
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            addToPlaylistActivity.loadingDialog.dismiss();
                        }
                        addToPlaylistActivity.loadingDialog = DialogHelper.showProgressDialog(addToPlaylistActivity, addToPlaylistActivity.getString(R.string.msg_in_progress));
                    }
                    if (state instanceof LoadState.Error) {
                        final Dialog loadingDialog2 = addToPlaylistActivity.loadingDialog;
                        if (loadingDialog2 != null && loadingDialog2.isShowing()) {
                            addToPlaylistActivity.loadingDialog.dismiss();
                        }
                        final VelvezaConnectionException error = (VelvezaConnectionException) ((LoadState.Error) state).getError();
                        ChangeCounter.showError(addToPlaylistActivity, error.errorCode, error.getMessage());
                    }
                    if (state instanceof NotLoading) {
                        final Dialog loadingDialog3 = addToPlaylistActivity.loadingDialog;
                        if (loadingDialog3 != null && loadingDialog3.isShowing()) {
                            addToPlaylistActivity.loadingDialog.dismiss();
                        }
                    }
                    return null;
                }
                case 1: {
                    final MapView mapView = (MapView) this.target;
                    final Map.Entry entry = (Map.Entry) o;
                    final StringBuilder sb = new StringBuilder();
                    final Object key = entry.getKey();
                    // A key or value that is the map itself prints as "(this Map)"; without this,
                    // toString would recurse without end.
                    sb.append(key == mapView ? "(this Map)" : String.valueOf(key));
                    sb.append('=');
                    final Object value = entry.getValue();
                    sb.append(value != mapView ? String.valueOf(value) : "(this Map)");
                    return sb.toString();
                }
                case 0: {
                    // Same guard for a collection that contains itself.
                    return o == (SelfCollection) this.target ? "(this Collection)" : String.valueOf(o);
                }
                default: {
                    final MediaContentFragment mediaContentFragment = (MediaContentFragment) this.target;
                    final LoadState state = ((CombinedLoadStates) o).getRefresh();
                    if (state instanceof LoadState.Loading) {
                        mediaContentFragment.showRefreshing();
                    }
                    if (state instanceof LoadState.Error) {
                        mediaContentFragment.hideLoading();
                        final VelvezaConnectionException error = (VelvezaConnectionException) ((LoadState.Error) state).getError();
                        ChangeCounter.showError(mediaContentFragment.activity, error.errorCode, error.getMessage());
                    }
                    if (state instanceof NotLoading) {
                        mediaContentFragment.hideLoading();
                    }
                    return null;
                }
            }
        }
        catch (Throwable thrown) {
            // Checked exceptions such as JSONException from tag 5 leave unchanged and unwrapped.
            // sneakyThrow always throws, so this throw is never reached.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
