/*
 * Shows the game on a view. Each draw clears to black, maps the virtual screen onto the view at
 * the largest uniform scale that fits, centres it and lets the game render into that space.
 * Touches are mapped back through the same scale and offsets.
 */
package com.RenveRex.ShelleyTheFrog;

import android.content.Context;
import android.graphics.Canvas;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

/**
 * The game's view: draws the virtual screen scaled uniformly to fit and centred, and passes
 * touches on in virtual screen pixels.
 */
class GameView extends View {
   c_App m_game;
   public GameView(Context t_context,c_App t_game) {
      super(t_context);
      m_game=t_game;
      setFocusable(true);
      setFocusableInTouchMode(true);
   }
   final float p_Scale() {
      // For a 1280x800 view and a 640x480 screen, the scale is min(2, 1.667) = 1.667, which gives
      // offsets of about 106.7 and 0.
      return Math.min((float)getWidth()/bb_agaw.g_jscrw,(float)getHeight()/bb_agaw.g_jscrh);
   }
   final float p_OffsetX() {
      return (getWidth()-bb_agaw.g_jscrw*p_Scale())/2.0f;
   }
   final float p_OffsetY() {
      return (getHeight()-bb_agaw.g_jscrh*p_Scale())/2.0f;
   }
   @Override
   protected void onDraw(Canvas t_canvas) {
      t_canvas.drawARGB(255,0,0,0);
      t_canvas.save();
      t_canvas.translate(p_OffsetX(),p_OffsetY());
      t_canvas.scale(p_Scale(),p_Scale());
      // Drawing beyond the virtual screen is cut off here, so it never reaches the black bars.
      t_canvas.clipRect(0,0,bb_agaw.g_jscrw,bb_agaw.g_jscrh);
      bb_agaw.g_Canvas=t_canvas;
      m_game.p_OnRender();
      t_canvas.restore();
   }
   @Override
   public boolean onTouchEvent(MotionEvent t_ev) {
      int t_action=t_ev.getActionMasked();
      for(int t_n=0;t_n<t_ev.getPointerCount();t_n=t_n+1){
         // The pointer that went up in this event is the one at the action index.
         boolean t_up=t_action==MotionEvent.ACTION_UP || t_action==MotionEvent.ACTION_CANCEL || t_action==MotionEvent.ACTION_POINTER_UP && t_n==t_ev.getActionIndex();
         // The inverse of the draw transform: subtract the offset, then divide by the scale. Ids
         // above 9 are dropped by g_OnTouch.
         bb_agaw.g_OnTouch(t_ev.getPointerId(t_n),(t_ev.getX(t_n)-p_OffsetX())/p_Scale(),(t_ev.getY(t_n)-p_OffsetY())/p_Scale(),!t_up);
      }
      return true;
   }
   // Only the name entry takes text.
   @Override
   public boolean onCheckIsTextEditor() {
      return bb_agaw.g_AGAW_OptCred==3;
   }
   // The soft keyboard sends what is typed as key events, which the Activity passes on.
   @Override
   public InputConnection onCreateInputConnection(EditorInfo t_info) {
      t_info.inputType=InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
      return new BaseInputConnection(this,false);
   }
}
