/*
 * Wraps a Kotlin Function1 so it can be passed where RxJava expects a Consumer or Function, or
 * where a Play services Task expects an OnSuccessListener. Every branch of the three methods
 * forwards the argument to handler unchanged. The id matters only in apply, where it picks the
 * type the handler's result is cast to. A result of any other type makes that cast throw
 * ClassCastException.
 */
package app.core;

import java.util.List;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import com.google.android.gms.tasks.OnSuccessListener;
import kotlin.jvm.functions.Function1;
import app.entity.HistoryRecord;
import tw.gov.zenlalix.ncdr.data.model.SubscribeResponse;
import tw.gov.zenlalix.ncdr.data.model.UserLanguageConfig;
import kotlin.Unit;

// One adapter class serves many callbacks; the id picks which one it stands for.
public final class RxCallbackAdapter implements Consumer, Function, OnSuccessListener {
   /**
    * Selects a branch in each method; in accept and onSuccess every branch behaves the same.
    */
   public final int id;
   /**
    * The wrapped function; accept and onSuccess discard whatever it returns.
    */
   public final Function1 handler;

   public RxCallbackAdapter(Function1 handler, int id) {
      this.id = id;
      this.handler = handler;
   }

   /**
    * Consumer entry point: each listed id and the default invoke handler and drop its result.
    */
   @Override
   public final void accept(Object value) {
      switch (this.id) {
         case 1: {
            this.handler.invoke(value);
            return;
         }
         case 3: {
            this.handler.invoke(value);
            return;
         }
         case 5: {
            this.handler.invoke(value);
            return;
         }
         case 7: {
            this.handler.invoke(value);
            return;
         }
         case 9: {
            this.handler.invoke(value);
            return;
         }
         case 10: {
            this.handler.invoke(value);
            return;
         }
         case 11: {
            this.handler.invoke(value);
            return;
         }
         case 13: {
            this.handler.invoke(value);
            return;
         }
         case 15: {
            this.handler.invoke(value);
            return;
         }
         case 16: {
            this.handler.invoke(value);
            return;
         }
         case 21: {
            this.handler.invoke(value);
            return;
         }
         case 26: {
            this.handler.invoke(value);
            return;
         }
         case 27: {
            this.handler.invoke(value);
            return;
         }
         case 28: {
            this.handler.invoke(value);
            return;
         }
         default: {
            this.handler.invoke(value);
            return;
         }
      }
   }

   /**
    * Function entry point, cast by id. Ids 0 and 12 cast to Integer; 2, 4 and 14 to List; 18 to
    * UserLanguageConfig; 19 and 20 to HistoryRecord. Every other id, including 22 and 24, casts to
    * SubscribeResponse. A null result passes any of these casts.
    */
   @Override
   public final Object apply(Object value) {
      switch (this.id) {
         case 0: {
            return (Integer)this.handler.invoke(value);
         }
         case 2: {
            return (List)this.handler.invoke(value);
         }
         case 4: {
            return (List)this.handler.invoke(value);
         }
         case 6: {
            // Ids 6 and 8 expect Unit.
            return (Unit)this.handler.invoke(value);
         }
         case 8: {
            return (Unit)this.handler.invoke(value);
         }
         case 12: {
            return (Integer)this.handler.invoke(value);
         }
         case 14: {
            return (List)this.handler.invoke(value);
         }
         case 18: {
            return (UserLanguageConfig)this.handler.invoke(value);
         }
         case 19: {
            return (HistoryRecord)this.handler.invoke(value);
         }
         case 20: {
            return (HistoryRecord)this.handler.invoke(value);
         }
         case 22: {
            return (SubscribeResponse)this.handler.invoke(value);
         }
         case 24: {
            return (SubscribeResponse)this.handler.invoke(value);
         }
         default: {
            return (SubscribeResponse)this.handler.invoke(value);
         }
      }
   }

   /**
    * Task success listener: id 17 and every other id simply pass the result to handler.
    */
   @Override
   public final void onSuccess(Object value) {
      switch (this.id) {
         case 17: {
            this.handler.invoke(value);
            return;
         }
         default: {
            this.handler.invoke(value);
            return;
         }
      }
   }
}
