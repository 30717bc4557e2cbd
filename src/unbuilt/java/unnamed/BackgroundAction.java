package unnamed;

import kotlin.coroutines.Continuation;

/**
 * Coroutine body that binds callback to the view model's liveData.
 */
public final class BackgroundAction extends vq4 implements ge1 {
   public final LocalMediaViewModel state;
   public final CachedPageHolder callback;

   public BackgroundAction(LocalMediaViewModel state, CachedPageHolder callback, Continuation continuation) {
      super(2, continuation);
      this.state = state;
      this.callback = callback;
   }

   @Override
   public final Object n(Object scope, Object continuation) {
      BackgroundAction action = (BackgroundAction) this.q((CoroutineScope2) scope, (Continuation) continuation);
      UnitValue unit = UnitValue.INSTANCE;
      action.u(unit);
      return unit;
   }

   @Override
   public final Continuation q(Object value, Continuation continuation) {
      return new BackgroundAction(this.state, this.callback, continuation);
   }

   @Override
   public final Object u(Object result) {
      // A failed result throws here, before any binding.
      ResultUtils.throwOnFailure(result);
      LiveDataHolder liveData = this.state.liveData;
      // Without liveData nothing is bound.
      if (liveData != null) {
         DatabaseBuilderFactory.bind(this.callback, liveData);
      }

      return UnitValue.INSTANCE;
   }
}
