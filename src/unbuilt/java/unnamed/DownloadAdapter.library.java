/*
 * Feeds a media-route picker list. The constructor stores the RouterContext in removeListener,
 * loads four default icons and fills the item list. Each item carries its own view type: 1 for a
 * title header and 2 for a route row. onCreateViewHolder inflates the matching row, and
 * onBindViewHolder fills it. A route row gets a click listener and an icon, which is taken from
 * the route's icon URI when one loads and otherwise chosen by device type. buildRouteList rebuilds
 * the list from the same RouterContext, which supplies the context, the title string and the
 * routes for every path.
 */
package unnamed;

// DownloadAdapter mode 1: the media-route picker adapter of androidx.mediarouter's
// MediaRouteDynamicChooserDialog that R8 merged into DownloadAdapter. Only the library's dialog
// builds it, through its internals; the app never does, so these lines stay out of the build.
final class DownloadAdapterLibrary {
    // constructor, mode 1
    //? RouterContext
    public DownloadAdapter(RouterContext context) {
        // In mode 1 the shared fields hold picker state: data is the item list, status the
        // inflater, and tasks, tvIcon, gson and reworkListener the four default icons.
        mode = 1;

        removeListener = context;
        data = new ArrayList();
        status = LayoutInflater.from(context.q);
        final Context context2 = context.q;
        tasks = zn2.d(context2, kn3.mediaRouteDefaultIconDrawable);
        this.tvIcon = zn2.d(context2, kn3.mediaRouteTvIconDrawable);
        gson = zn2.d(context2, kn3.mediaRouteSpeakerIconDrawable);
        reworkListener = zn2.d(context2, kn3.mediaRouteSpeakerGroupIconDrawable);
        // The list is filled last, once the context and inflater are stored.
        buildRouteList();
    }
    // getItemViewType, mode 1
        return ((RouteListItem) ((ArrayList) data).get(position)).b;
    // onBindViewHolder, mode 1
            default: {
                // The view type stored in each item decides how the holder is cast: 1 is a header
                // and 2 a route. Any other type is only logged.
                final int viewType = getItemViewType(position);
                final RouteListItem item = (RouteListItem) ((ArrayList) data).get(position);
                switch (viewType) {
                    case 1: {//? HeaderViewHolder
                        HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
                        String headerText = item.a.toString();
                        headerViewHolder.u.setText(headerText);
                        break;
                    }
                    case 2: {
                        //+ RouteViewHolder
                        RouteViewHolder routeViewHolder = (RouteViewHolder) holder;
                        MediaRouter.RouteInfo mediaRouteInfo = (MediaRouter.RouteInfo) item.a;

                        // 0 and 4 are View.VISIBLE and View.INVISIBLE. An INVISIBLE view still
                        // takes up its space in the layout.
                        routeViewHolder.u.setVisibility(0);
                        routeViewHolder.w.setVisibility(4);

                        routeViewHolder.u.setOnClickListener(new RouteClickListener(routeViewHolder, mediaRouteInfo));
                        routeViewHolder.x.setText(mediaRouteInfo.getName());

                        //+ route icon: the route's own icon first, else a default by device type
                        final DownloadAdapter adapter = routeViewHolder.y;
                        Drawable drawable = null;
                        Uri uri = mediaRouteInfo.getIconUri();

                        // The stream is closed by try-with-resources. An unreadable URI is logged
                        // and leaves drawable null, and so does a stream Drawable cannot decode,
                        // so the fallback below runs.
                        if (uri != null) {
                            try (java.io.InputStream iconStream = ((RouterContext) adapter.removeListener).q.getContentResolver().openInputStream(uri)) {
                                drawable = Drawable.createFromStream(iconStream, null);
                            } catch (IOException e) {
                                Log.w("RecyclerAdapter", "Failed to load " + uri, e);
                            }
                        }

                        // Device type 1 takes the TV icon and 2 the speaker icon. Any other type
                        // takes the group icon for a group route and the default icon otherwise.
                        // Example: a non-group route of type 3 gets tasks.
                        if (drawable == null) {
                            int deviceType = mediaRouteInfo.getDeviceType();
                            if (deviceType != 1) {
                                if (deviceType != 2) {
                                    if (mediaRouteInfo.isGroup()) {
                                        drawable = (Drawable) adapter.reworkListener;
                                    } else {
                                        drawable = (Drawable) adapter.tasks;
                                    }
                                } else {
                                    drawable = (Drawable) adapter.gson;
                                }
                            } else {
                                drawable = (Drawable) adapter.tvIcon;
                            }
                        }

                        routeViewHolder.v.setImageDrawable(drawable);
                        break;
                    }
                    default: {
                        Log.w("RecyclerAdapter", "Cannot bind item to ViewHolder because of wrong view type");
                        break;
                    }
                }
                break;
            }
    // onCreateViewHolder, mode 1
            default: {
                from = (LayoutInflater) status;
                switch (viewType) {
                    case 1: {
                        // The header's text view is looked up once, at creation, and reused on
                        // every bind.
                        final View headerView = from.inflate(mp3.mr_picker_header_item, viewGroup, false);
                        final HeaderViewHolder headerViewHolder = new HeaderViewHolder(headerView);
                        headerViewHolder.u = (TextView) headerView.findViewById(oo3.mr_picker_header_name);
                        return headerViewHolder;
                    }
                    case 2: {
                        final View routeView = from.inflate(mp3.mr_picker_route_item, viewGroup, false);
                        return new RouteViewHolder(this, routeView);
                    }
                }
                break;
            }
    // buildRouteList
    //? RouterContext
    public void buildRouteList() {
        ((ArrayList) data).clear();
        //+ header
        ((ArrayList) data).add(new RouteListItem(((RouterContext) removeListener).q.getString(cq3.mr_chooser_title)));
        //+ route list
        for (Object route : ((RouterContext) removeListener).s) {
            ((ArrayList) data).add(new RouteListItem((MediaRouter.RouteInfo) route));
        }
        // The list is cleared first, so each call gives a fresh list: the header at position 0,
        // then the routes in iteration order. Three routes give four items, and the whole adapter
        // is refreshed.
        notifyDataSetChanged();
    }
}
