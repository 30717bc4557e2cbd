// Lines of unnamed.BrowserTask that only library code constructs (androidx.media MediaBrowserServiceCompat
// binder runnables: addSubscription, kind 2, and sendCustomAction, the other kinds): they read the
// service's package-private connection map, a library internal, so they stay out of the build.
	public BrowserTask(TaskDispatcher owner, DispatchHolder2 other, String action, Object token, Parcelable parcelable, int kind) {
		// The constructor fills every field for each kind, but the roles differ by kind. For kind
		// 2, value is the subscriber's IBinder token and extra is an options Bundle. For other
		// kinds, value is the extras Bundle and extra is a ResultReceiver.
		this.kind = kind;
		this.owner = owner;
		this.other = other;
		this.action = action;
		this.value = token;
		this.extra = parcelable;
	}

			/**
			 * addSubscription branch. The caller's connection is found by the binder of the
			 * Messenger held in other's delegate, used as the key into the service's m map.
			 */
			case 2: {
				IBinder binder = ((Messenger) ((DispatchHolder2) this.other).delegate).getBinder();
				TaskDispatcher taskDispatcher = (TaskDispatcher) this.owner;
				BrowserConnection connection = (BrowserConnection) ((MediaBrowserServiceCompat) taskDispatcher.payload).m.get(binder);
				String id = this.action;
				// An unknown binder is only logged and nothing is stored, so a subscription
				// without a prior registration is dropped.
				if (connection != null) {
					HashMap subscriptions = connection.subscriptions;
					MediaBrowserServiceCompat mediaBrowserServiceCompat = (MediaBrowserServiceCompat) taskDispatcher.payload;
					IBinder token = (IBinder) this.value;
					Bundle bundle = (Bundle) this.extra;
					List list = (List) subscriptions.get(id);
					// The first subscription for an id starts a fresh list, which is put into the
					// map only after the duplicate check passes.
					if (list == null) {
						list = new ArrayList();
					}
					// Skip when the same token already subscribed with the same paging options
					for (Pair pair : (List<Pair>) list) {
						if (token == pair.first) {
							Bundle existing = (Bundle) pair.second;
							// A duplicate needs the identical token and equal PAGE and PAGE_SIZE
							// values, where a null Bundle counts as both being -1. For example, an
							// existing null entry plus a new Bundle with PAGE=0 and PAGE_SIZE=10
							// is not a duplicate, so it is added.
							if (bundle == existing || (bundle == null ? existing.getInt("android.media.browse.extra.PAGE", -1) == -1 && existing.getInt("android.media.browse.extra.PAGE_SIZE", -1) == -1 : existing == null ? bundle.getInt("android.media.browse.extra.PAGE", -1) == -1 && bundle.getInt("android.media.browse.extra.PAGE_SIZE", -1) == -1 : bundle.getInt("android.media.browse.extra.PAGE", -1) == existing.getInt("android.media.browse.extra.PAGE", -1) && bundle.getInt("android.media.browse.extra.PAGE_SIZE", -1) == existing.getInt("android.media.browse.extra.PAGE_SIZE", -1))) {
								return;
							}
						}
					}
					list.add(new Pair(token, bundle));
					subscriptions.put(id, list);
					// The service is called only after the new pair is stored in the connection's
					// subscriptions.
					mediaBrowserServiceCompat.e(id, connection, bundle);
					return;
				}
				Log.w("MBServiceCompat", "addSubscription for callback that isn't registered id=" + id);
				return;
			}
			/**
			 * sendCustomAction branch. An unregistered binder is logged with the action and
			 * extras. A registered one gets result code -1 with no data on its ResultReceiver.
			 */
			default: {
				IBinder binder = ((Messenger) ((DispatchHolder2) this.other).delegate).getBinder();
				TaskDispatcher taskDispatcher = (TaskDispatcher) this.owner;
				if (((BrowserConnection) ((MediaBrowserServiceCompat) taskDispatcher.payload).m.get(binder)) == null) {
					Log.w("MBServiceCompat", "sendCustomAction for callback that isn't registered action=" + this.action + ", extras=" + ((Bundle) this.value));
				} else {
					ResultReceiver resultReceiver = (ResultReceiver) this.extra;
					resultReceiver.send(-1, null);
				}
				return;
			}
