package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Serves two roles depending on the constructor used: building a shape outline path from
 * corner and edge treatments, or keeping an ordered list of child media sources. Each field
 * holds the value for whichever role the instance was created for.
 */
public final class PathAndSourceList
{
	/**
	 * Shape role: four per-corner paths. Source role: the MediaSourceListener from the
	 * constructor, later handed to each child source in prepareChildSource.
	 */
	public final Object cornerPathsOrPlayerId;
	/**
	 * Shape role: four per-corner transforms. Source role: the ordered ArrayList of ItemHolders.
	 */
	public final Object cornerTransformsOrHolders;
	/**
	 * Shape role: four per-edge transforms. Source role: an IdentityHashMap from MediaPeriod to
	 * its ItemHolder, read by releasePeriod and addItems.
	 */
	public final Object edgeTransformsOrPeriods;
	/**
	 * Shape role: a scratch corner point. Source role: a HashMap from each holder's DATA to the
	 * holder.
	 */
	public final Object pointOrUidMap;
	/**
	 * Shape role: the path collecting edges that overlap corners. Source role: a HashMap from
	 * holder to its SourceRegistration.
	 */
	public final Object overlapPathOrRegistrations;
	/**
	 * Shape role: a rectangle path for the bounds. Source role: the PlaybackSource listener.
	 */
	public final Object boundsPathOrListener;
	/**
	 * Shape role: a reused edge ShapePath. Source role: a HashSet of holders currently enabled.
	 */
	public final Object edgePathOrEnabledHolders;
	public final Object pointBufferOrAnalytics;
	public final Object secondPointBufferOrHandler;
	/**
	 * Shape role: the edge outline. Source role: the ShuffleOrder, which addItems replaces and
	 * buildTimeline uses.
	 */
	public Object edgeOutlineOrShuffleOrder;
	/**
	 * Left null by the source constructor, so child sources receive a null transfer listener
	 * unless it is assigned.
	 */
	public Object cornerOutlineOrTransferListener;
	/**
	 * True after the shape constructor. The source constructor leaves it false, and while it is
	 * false addItems prepares nothing and removeHolders releases nothing.
	 */
	public boolean active;

	public PathAndSourceList() {
		super();
		this.cornerPathsOrPlayerId = new ShapePath[4];
		this.cornerTransformsOrHolders = new Matrix[4];
		this.edgeTransformsOrPeriods = new Matrix[4];
		this.pointOrUidMap = new PointF();
		this.overlapPathOrRegistrations = new Path();
		this.boundsPathOrListener = new Path();
		this.edgePathOrEnabledHolders = new ShapePath();
		this.pointBufferOrAnalytics = new float[2];
		this.secondPointBufferOrHandler = new float[2];
		this.edgeOutlineOrShuffleOrder = new Path();
		this.cornerOutlineOrTransferListener = new Path();
		this.active = true;
		// Each corner gets its own path and two matrices, so calculatePath reuses them on every
		// call without allocating.
		for (int i = 0; i < 4; ++i) {
			((ShapePath[])this.cornerPathsOrPlayerId)[i] = new ShapePath();
			((Matrix[])this.cornerTransformsOrHolders)[i] = new Matrix();
			((Matrix[])this.edgeTransformsOrPeriods)[i] = new Matrix();
		}
	}

	public PathAndSourceList(final PlaybackSource listener, final AnalyticsCollector analyticsCollector, final HandlerSource handler, final MediaSourceListener sourceListener) {
		super();
		this.cornerPathsOrPlayerId = sourceListener;
		this.boundsPathOrListener = listener;
		this.edgeOutlineOrShuffleOrder = new ShuffleOrder();
		this.edgeTransformsOrPeriods = new IdentityHashMap();
		this.pointOrUidMap = new HashMap();
		this.cornerTransformsOrHolders = new ArrayList();
		this.pointBufferOrAnalytics = analyticsCollector;
		this.secondPointBufferOrHandler = handler;
		this.overlapPathOrRegistrations = new HashMap();
		this.edgePathOrEnabledHolders = new HashSet();
	}

	/**
	 * Inserts list at index and rebuilds the timeline. For example, with A(2 windows, offset 0)
	 * and B(3, offset 2), inserting C(4) at 1 gives C offset 2 and moves B to 6. An empty list
	 * only rebuilds and keeps the old shuffle order. index must not exceed the current size.
	 */
	public WindowedTimeline addItems(final int index, final ArrayList list, final ShuffleOrder shuffleOrder) {
		final ArrayList holders = (ArrayList)this.cornerTransformsOrHolders;
		if (!list.isEmpty()) {
			this.edgeOutlineOrShuffleOrder = shuffleOrder;
			for (int i = index; i < list.size() + index; ++i) {
				final ItemHolder itemHolder = (ItemHolder)list.get(i - index);
				if (i > 0) {
					final ItemHolder previousHolder = (ItemHolder)holders.get(i - 1);
					itemHolder.offset = previousHolder.source.x.timeline.getWindowCount() + previousHolder.offset;
					itemHolder.removed = false;
					itemHolder.pendingIds.clear();
				}
				else {
					itemHolder.offset = 0;
					itemHolder.removed = false;
					itemHolder.pendingIds.clear();
				}
				final int windowCount = itemHolder.source.x.timeline.getWindowCount();
				// Holders from position i onward are shifted by the new item's window count before
				// it is inserted at i.
				for (int j = i; j < holders.size(); ++j) {
					((ItemHolder)holders.get(j)).offset += windowCount;
				}
				holders.add(i, itemHolder);
				((HashMap)this.pointOrUidMap).put(itemHolder.DATA, itemHolder);
				// When active the child is prepared. With no periods outstanding the holder joins
				// the enabled set; otherwise its registration's source is called with its caller.
				if (this.active) {
					this.prepareChildSource(itemHolder);
					if (((IdentityHashMap)this.edgeTransformsOrPeriods).isEmpty()) {
						((HashSet)this.edgePathOrEnabledHolders).add(itemHolder);
					}
					else {
						final SourceRegistration sourceRegistration = (SourceRegistration)((HashMap)this.overlapPathOrRegistrations).get(itemHolder);
						if (sourceRegistration != null) {
							sourceRegistration.source.c(sourceRegistration.caller);
						}
					}
				}
			}
		}
		return this.buildTimeline();
	}

	/**
	 * Builds the outline into path in two passes. The first pass positions each corner; the second
	 * joins them with edges. Edges that overlap a corner collect in a separate path that is
	 * unioned in at the end.
	 */
	public void calculatePath(final ShapeAppearanceModel shapeAppearanceModel, final float interpolation, final RectF rectF, final ActivityFunction activityFunction, final Path path) {
		final Matrix[] edgeTransforms = (Matrix[])this.edgeTransformsOrPeriods;
		final float[] point = (float[])this.pointBufferOrAnalytics;
		final ShapePath[] cornerPaths = (ShapePath[])this.cornerPathsOrPlayerId;
		final Matrix[] cornerTransforms = (Matrix[])this.cornerTransformsOrHolders;
		// All output and scratch paths are cleared first so nothing from a previous call leaks in.
		path.rewind();
		final Path overlapPath = (Path)this.overlapPathOrRegistrations;
		overlapPath.rewind();
		final Path boundsPath = (Path)this.boundsPathOrListener;
		boundsPath.rewind();
		boundsPath.addRect(rectF, Path.Direction.CW);
		for (int i = 0; i < 4; ++i) {
			final PointF pointF = (PointF)this.pointOrUidMap;
			final EdgeShape edgeShape;
			if (i != 1) {
				if (i != 2) {
					if (i != 3) {
						edgeShape = shapeAppearanceModel.f;
					}
					else {
						edgeShape = shapeAppearanceModel.e;
					}
				}
				else {
					edgeShape = shapeAppearanceModel.h;
				}
			}
			else {
				edgeShape = shapeAppearanceModel.g;
			}
			final Continuations edgeTreatment;
			if (i != 1) {
				if (i != 2) {
					if (i != 3) {
						edgeTreatment = shapeAppearanceModel.b;
					}
					else {
						edgeTreatment = shapeAppearanceModel.a;
					}
				}
				else {
					edgeTreatment = shapeAppearanceModel.d;
				}
			}
			else {
				edgeTreatment = shapeAppearanceModel.c;
			}
			final ShapePath shapePath = cornerPaths[i];
			edgeTreatment.getClass();
			edgeTreatment.applyCorner(shapePath, interpolation, edgeShape.sizeFor(rectF));
			// Corner 0 sits at top-right rotated 90, corner 1 at bottom-right rotated 180, corner
			// 2 at bottom-left rotated 270, and corner 3 at top-left rotated 0, so corners run
			// clockwise.
			final int angle = (i + 1) % 4 * 90;
			cornerTransforms[i].reset();
			if (i != 1) {
				if (i != 2) {
					if (i != 3) {
						pointF.set(rectF.right, rectF.top);
					}
					else {
						pointF.set(rectF.left, rectF.top);
					}
				}
				else {
					pointF.set(rectF.left, rectF.bottom);
				}
			}
			else {
				pointF.set(rectF.right, rectF.bottom);
			}
			cornerTransforms[i].setTranslate(pointF.x, pointF.y);
			cornerTransforms[i].preRotate((float)angle);
			// The corner's end point is mapped to canvas coordinates. The edge matrix starts there
			// with the same rotation, so edge i begins where corner i ends.
			point[0] = cornerPaths[i].c;
			point[1] = cornerPaths[i].d;
			cornerTransforms[i].mapPoints(point);
			edgeTransforms[i].reset();
			edgeTransforms[i].setTranslate(point[0], point[1]);
			edgeTransforms[i].preRotate((float)angle);
		}
		for (int j = 0; j < 4; ++j) {
			point[0] = cornerPaths[j].a;
			point[1] = cornerPaths[j].b;
			cornerTransforms[j].mapPoints(point);
			// The first corner's start opens the path, and each later corner is joined to it by a
			// line.
			if (j == 0) {
				path.moveTo(point[0], point[1]);
			}
			else {
				path.lineTo(point[0], point[1]);
			}
			cornerPaths[j].b(cornerTransforms[j], path);
			// When a collector is supplied, a copy of the corner's data and matrix is stored in
			// slot j and flag j is cleared. Edges use slots j+4.
			if (activityFunction != null) {
				final ShapePath cornerPath = cornerPaths[j];
				final Matrix transformMatrix = cornerTransforms[j];
				final PathCollector pathCollector = (PathCollector)activityFunction.collector;
				pathCollector.partFlags.set(j, false);
				final ShapePart[] cornerParts = pathCollector.cornerParts;
				cornerPath.a(cornerPath.f);
				cornerParts[j] = new ShapePartImpl(new ArrayList(cornerPath.h), new Matrix(transformMatrix));
			}
			final Path edgeOutline = (Path)this.edgeOutlineOrShuffleOrder;
			final ShapePath edgePath = (ShapePath)this.edgePathOrEnabledHolders;
			// Wraps around, so the last edge runs from corner 3 back to corner 0.
			final int next = (j + 1) % 4;
			point[0] = cornerPaths[j].c;
			point[1] = cornerPaths[j].d;
			cornerTransforms[j].mapPoints(point);
			final float[] nextPoint = (float[])this.secondPointBufferOrHandler;
			nextPoint[0] = cornerPaths[next].a;
			nextPoint[1] = cornerPaths[next].b;
			cornerTransforms[next].mapPoints(nextPoint);
			// Edge length is the gap from corner j's end to the next corner's start, less 0.001
			// and floored at zero; for example, points 80 apart give 79.999.
			final float max = Math.max((float)Math.hypot(point[0] - nextPoint[0], point[1] - nextPoint[1]) - 0.001f, 0.0f);
			point[0] = cornerPaths[j].c;
			point[1] = cornerPaths[j].d;
			cornerTransforms[j].mapPoints(point);
			if (j != 1 && j != 3) {
				Math.abs(rectF.centerY() - point[1]);
			}
			else {
				Math.abs(rectF.centerX() - point[0]);
			}
			edgePath.d(0.0f, 0.0f, 270.0f, 0.0f);
			final DeviceInfo deviceInfo;
			if (j != 1) {
				if (j != 2) {
					if (j != 3) {
						deviceInfo = shapeAppearanceModel.j;
					}
					else {
						deviceInfo = shapeAppearanceModel.i;
					}
				}
				else {
					deviceInfo = shapeAppearanceModel.l;
				}
			}
			else {
				deviceInfo = shapeAppearanceModel.k;
			}
			deviceInfo.getClass();
			edgePath.c(max, 0.0f);
			edgeOutline.reset();
			edgePath.b(edgeTransforms[j], edgeOutline);
			// An edge that is a CutEdgeTreatment, or that meets either adjacent corner, goes to
			// overlapPath with the bounds rectangle subtracted from its outline. Every other edge
			// goes straight into path. Both branches depend on active being true.
			if (this.active && (deviceInfo instanceof CutEdgeTreatment || this.intersectsCorner(edgeOutline, j) || this.intersectsCorner(edgeOutline, next))) {
				edgeOutline.op(edgeOutline, boundsPath, Path.Op.DIFFERENCE);
				point[0] = edgePath.a;
				point[1] = edgePath.b;
				edgeTransforms[j].mapPoints(point);
				overlapPath.moveTo(point[0], point[1]);
				edgePath.b(edgeTransforms[j], overlapPath);
			}
			else {
				edgePath.b(edgeTransforms[j], path);
			}
			if (activityFunction != null) {
				final Matrix matrix = edgeTransforms[j];
				final PathCollector edgeCollector = (PathCollector)activityFunction.collector;
				edgeCollector.partFlags.set(j + 4, false);
				final ShapePart[] edgeParts = edgeCollector.edgeParts;
				edgePath.a(edgePath.f);
				edgeParts[j] = new ShapePartImpl(new ArrayList(edgePath.h), new Matrix(matrix));
			}
		}
		path.close();
		overlapPath.close();
		// The overlap path is only unioned when it holds something, which skips a path operation
		// for plain shapes.
		if (!overlapPath.isEmpty()) {
			path.op(overlapPath, Path.Op.UNION);
		}
	}

	/**
	 * Offsets become running sums of window counts; counts 2, 3 and 4 give offsets 0, 2 and 5. An
	 * empty list returns the shared EMPTY timeline.
	 */
	public WindowedTimeline buildTimeline() {
		final ArrayList list = (ArrayList)this.cornerTransformsOrHolders;
		if (list.isEmpty()) {
			return WindowedTimeline.EMPTY;
		}
		int offset = 0;
		for (int i = 0; i < list.size(); ++i) {
			final ItemHolder itemHolder = (ItemHolder)list.get(i);
			itemHolder.offset = offset;
			offset += itemHolder.source.x.timeline.getWindowCount();
		}
		return new ConcatenatedTimeline(list, (ShuffleOrder)this.edgeOutlineOrShuffleOrder);
	}

	/**
	 * Any enabled holder with no pending ids has its source called with its caller and leaves the
	 * enabled set.
	 */
	public void disableUnusedSources() {
		final Iterator iterator = ((HashSet)this.edgePathOrEnabledHolders).iterator();
		while (iterator.hasNext()) {
			final ItemHolder itemHolder = (ItemHolder)iterator.next();
			if (itemHolder.pendingIds.isEmpty()) {
				final SourceRegistration sourceRegistration = (SourceRegistration)((HashMap)this.overlapPathOrRegistrations).get(itemHolder);
				if (sourceRegistration != null) {
					sourceRegistration.source.c(sourceRegistration.caller);
				}
				iterator.remove();
			}
		}
	}

	/**
	 * Acts only on holders that are both removed and free of pending ids. Their registration must
	 * exist, since getClass on a null result throws. The source is called with the caller and then
	 * the listener, and the holder leaves the enabled set.
	 */
	public void releaseIfUnused(final ItemHolder itemHolder) {
		if (itemHolder.removed && itemHolder.pendingIds.isEmpty()) {
			final SourceRegistration sourceRegistration = (SourceRegistration)((HashMap)this.overlapPathOrRegistrations).remove(itemHolder);
			sourceRegistration.getClass();
			final PlaybackStateSource playbackStateSource = sourceRegistration.listener;
			final MediaSource source = sourceRegistration.source;
			source.r(sourceRegistration.caller);
			source.u(playbackStateSource);
			source.t(playbackStateSource);
			((HashSet)this.edgePathOrEnabledHolders).remove(itemHolder);
		}
	}

	/**
	 * Builds corner index's outline and intersects path with it in place, so the caller's path is
	 * overwritten by the intersection. The result depends on the bounds of that intersection.
	 */
	public boolean intersectsCorner(final Path path, final int index) {
		final Path cornerOutline = (Path)this.cornerOutlineOrTransferListener;
		cornerOutline.reset();
		((ShapePath[])this.cornerPathsOrPlayerId)[index].b(((Matrix[])this.cornerTransformsOrHolders)[index], cornerOutline);
		final RectF rectF = new RectF();
		path.computeBounds(rectF, true);
		cornerOutline.computeBounds(rectF, true);
		path.op(cornerOutline, Path.Op.INTERSECT);
		path.computeBounds(rectF, true);
		return !rectF.isEmpty() || (rectF.width() > 1.0f && rectF.height() > 1.0f);
	}

	/**
	 * The registration is stored before the listeners are attached. Both handlers use the calling
	 * thread's looper, or the main looper when the thread has none. One PlaybackStateSource
	 * listens to both dispatchers.
	 */
	public void prepareChildSource(final ItemHolder itemHolder) {
		final MediaSource source = itemHolder.source;
		final SourceCallback sourceCallback = new SourceCallback(this);
		final PlaybackStateSource playbackStateSource = new PlaybackStateSource(5, this, itemHolder, false);
		((HashMap)this.overlapPathOrRegistrations).put(itemHolder, new SourceRegistration(source, sourceCallback, playbackStateSource));
		final int apiLevel = TimeUtil.apiLevel;
		Looper looper;
		if ((looper = Looper.myLooper()) == null) {
			looper = Looper.getMainLooper();
		}
		final Handler drmHandler = new Handler(looper, (Handler.Callback)null);
		source.getClass();
		final RtspResponse drmDispatcher = source.l;
		drmDispatcher.getClass();
		final DrmListenerHolder drmListenerHolder = new DrmListenerHolder();
		drmListenerHolder.handler = drmHandler;
		drmListenerHolder.listener = playbackStateSource;
		((CopyOnWriteArrayList)drmDispatcher.m).add(drmListenerHolder);
		if ((looper = Looper.myLooper()) == null) {
			looper = Looper.getMainLooper();
		}
		final Handler handler = new Handler(looper, (Handler.Callback)null);
		final EventDispatcher eventDispatcher = source.m;
		eventDispatcher.getClass();
		final EventListenerHolder eventListenerHolder = new EventListenerHolder();
		eventListenerHolder.handler = handler;
		eventListenerHolder.listener = playbackStateSource;
		eventDispatcher.c.add(eventListenerHolder);
		source.m(sourceCallback, (MediaTransferListener)this.cornerOutlineOrTransferListener, (MediaSourceListener)this.cornerPathsOrPlayerId);
	}

	/**
	 * The period must be registered, since a missing holder throws at getClass. Its uid leaves the
	 * pending set, unused sources are disabled only while other periods remain, and then the
	 * holder is released if it was removed.
	 */
	public void releasePeriod(final MediaPeriod mediaPeriod) {
		final IdentityHashMap identityHashMap = (IdentityHashMap)this.edgeTransformsOrPeriods;
		final ItemHolder itemHolder = (ItemHolder)identityHashMap.remove(mediaPeriod);
		itemHolder.getClass();
		itemHolder.source.q(mediaPeriod);
		itemHolder.pendingIds.remove(((PeriodImpl)mediaPeriod).uid);
		if (!identityHashMap.isEmpty()) {
			this.disableUnusedSources();
		}
		this.releaseIfUnused(itemHolder);
	}

	/**
	 * Works backward from toIndex-1 so removals do not shift indices still to be visited. For
	 * example, removing [1,3) from A0, B2, C5, D9 with counts 2, 3, 4, 1 takes C first (D becomes
	 * 5), then B (D becomes 2).
	 */
	public void removeHolders(final int fromIndex, final int toIndex) {
		final ArrayList list = (ArrayList)this.cornerTransformsOrHolders;
		for (int i = toIndex - 1; i >= fromIndex; --i) {
			final ItemHolder itemHolder = (ItemHolder) list.remove(i);
			((HashMap) this.pointOrUidMap).remove(itemHolder.DATA);
			final int windowCountDelta = -itemHolder.source.x.timeline.getWindowCount();
			for (int j = i; j < list.size(); ++j) {
				((ItemHolder) list.get(j)).offset += windowCountDelta;
			}
			// Marked removed so a later releasePeriod can release it once its pending ids drain.
			itemHolder.removed = true;
			if (this.active) {
				this.releaseIfUnused(itemHolder);
			}
		}
	}
}
