/*
 * Runs as a coroutine body that publishes a paging snapshot: it wraps the held PagingData in a
 * ListResult and sets it on the view model's songCountData LiveData. invoke builds a fresh
 * instance through create with the given continuation, runs invokeSuspend once and returns Unit.
 */
package unnamed;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.PagingData;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class BackgroundAction extends SuspendLambda implements Function2<Object, Object, Object> {
   public final LocalMediaViewModel state;
   public final PagingData callback;

   public BackgroundAction(LocalMediaViewModel state, PagingData callback, Continuation continuation) {
      super(2, continuation);
      this.state = state;
      this.callback = callback;
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      BackgroundAction action = (BackgroundAction) this.create((CoroutineScope) scope, (Continuation) continuation);
      Unit unit = Unit.INSTANCE;
      action.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Continuation create(Object value, Continuation continuation) {
      return new BackgroundAction(this.state, this.callback, continuation);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // Rethrows a failure carried in the resumed result, so nothing is published after an error.
      ResultKt.throwOnFailure(result);
      MutableLiveData liveData = this.state.songCountData;
      // A null songCountData makes the call do nothing. Otherwise setValue replaces whatever value
      // was there before.
      if (liveData != null) {
         liveData.setValue(new ListResult(this.callback));
      }

      return Unit.INSTANCE;
   }
}
