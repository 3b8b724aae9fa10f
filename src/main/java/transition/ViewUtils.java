/*
 * Picks a platform-specific implementation once at class load, with SDK 29 and above getting the
 * newer one, and routes the static view helpers through it.
 */
package transition;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;

public abstract class ViewUtils {
   public static final ViewProperty translationAlphaProperty;
   /**
    * Not final, so another implementation can be assigned after class load; each helper reads it
    * on every call.
    */
   public static ViewUtilsImpl impl;

   static {
      if (Build.VERSION.SDK_INT >= 29) {
         impl = new ViewUtilsApi29();
      } else {
         impl = new ViewUtilsImpl();
      }

      translationAlphaProperty = new ViewProperty(Float.class, "translationAlpha", 5);
      new ViewProperty(Rect.class, "clipBounds", 6);
   }

   public static void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
      impl.setLeftTopRightBottom(view, left, top, right, bottom);
   }

   public static void setTransitionVisibility(View view, int visibility) {
      impl.setTransitionVisibility(view, visibility);
   }
}
