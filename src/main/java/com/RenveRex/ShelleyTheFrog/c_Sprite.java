/*
 * Holds one draw command of any kind in shared fields and replays it onto an Android Canvas.
 * p_Draw resets the Paint, sets its colour from m_r, m_g, m_b and m_a, and then branches on
 * m_kind. Images come from bb_agaw's bitmap and frame-size tables and are drawn about their centre
 * with rotation and scale. The static scratch Rect, RectF and Path are shared by all sprites, so
 * drawing must stay on one thread.
 */
package com.RenveRex.ShelleyTheFrog;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * One queued draw call, with the draw state it was made in. The queue keeps these between frames
 * and fills them again, so a frame makes no new objects once the queue has grown.
 */
class c_Sprite {
   static final int RECT=0;
   static final int OVAL=1;
   static final int TRIANGLE=2;
   static final int LINE=3;
   static final int IMAGE=4;
   static final int TEXT=5;
   int m_kind=0;
   // Rect and oval: left, top, width, height. Triangle: three points in x,y, w,h and x3,y3. Line:
   // from x,y to w,h. Image: centre x,y. Text: left x, baseline y, size w.
   float m_x=0;
   float m_y=0;
   float m_w=0;
   float m_h=0;
   float m_x3=0;
   float m_y3=0;
   /**
    * Colour channels run 0 to 255, but m_a runs 0 to 1; p_Draw scales it by 255, so 0.5 gives 127.
    * The defaults of white and full alpha draw an image untinted.
    */
   float m_r=255;
   float m_g=255;
   float m_b=255;
   float m_a=1;
   float m_sx=1;
   float m_sy=1;
   float m_rot=0;
   /**
    * This indexes bb_agaw's image tables, and m_frame counts frames within that sheet.
    */
   int m_img=0;
   int m_frame=0;
   String m_txt="";
   // Reused by every draw, since a render can draw a thousand images.
   static final Rect g_Src=new Rect();
   static final RectF g_Dst=new RectF();
   static final Path g_Path=new Path();
   public final int p_Draw(Canvas t_canvas,Paint t_paint) {
      // The reset must come first because the tint filter is set only for tinted images, so
      // without it a plain image drawn after a tinted one would keep the tint.
      t_paint.reset();
      t_paint.setAntiAlias(true);
      t_paint.setARGB(g_Byte(m_a*255.0f),g_Byte(m_r),g_Byte(m_g),g_Byte(m_b));
      if(m_kind==RECT){
         t_canvas.drawRect(m_x,m_y,m_x+m_w,m_y+m_h,t_paint);
      }
      if(m_kind==OVAL){
         g_Dst.set(m_x,m_y,m_x+m_w,m_y+m_h);
         t_canvas.drawOval(g_Dst,t_paint);
      }
      if(m_kind==TRIANGLE){
         g_Path.rewind();
         g_Path.moveTo(m_x,m_y);
         g_Path.lineTo(m_w,m_h);
         g_Path.lineTo(m_x3,m_y3);
         g_Path.close();
         t_canvas.drawPath(g_Path,t_paint);
      }
      if(m_kind==LINE){
         t_paint.setStrokeWidth(2.0f);
         t_canvas.drawLine(m_x,m_y,m_w,m_h,t_paint);
      }
      if(m_kind==TEXT){
         t_paint.setTypeface(bb_agaw.g_Font);
         t_paint.setTextSize(m_w);
         t_canvas.drawText(m_txt,m_x,m_y,t_paint);
      }
      if(m_kind==IMAGE){
         Bitmap t_bmp=bb_agaw.g_ImgBmp[m_img];
         int t_fw=bb_agaw.g_ImgFW[m_img];
         int t_fh=bb_agaw.g_ImgFH[m_img];
         // Frames run left to right, then top to bottom.
         int t_cols=t_bmp.getWidth()/t_fw;
         int t_fx=(m_frame%t_cols)*t_fw;
         int t_fy=(m_frame/t_cols)*t_fh;
         // White leaves the image as it is, so the filter is added only when a channel is below
         // 255; LightingColorFilter multiplies each channel by that value over 255.
         if(m_r<255.0f || m_g<255.0f || m_b<255.0f){
            t_paint.setColorFilter(new LightingColorFilter(0xff000000|(g_Byte(m_r)<<16)|(g_Byte(m_g)<<8)|g_Byte(m_b),0));
         }
         t_canvas.save();
         // The order is translate, rotate, then scale, so rotation (in degrees) and scaling turn
         // about the centre at x,y.
         t_canvas.translate(m_x,m_y);
         t_canvas.rotate(m_rot);
         t_canvas.scale(m_sx,m_sy);
         g_Src.set(t_fx,t_fy,t_fx+t_fw,t_fy+t_fh);
         // The destination is centred on the origin, which now sits at x,y.
         g_Dst.set(-t_fw/2.0f,-t_fh/2.0f,t_fw/2.0f,t_fh/2.0f);
         t_canvas.drawBitmap(t_bmp,g_Src,g_Dst,t_paint);
         t_canvas.restore();
      }
      return 0;
   }
   /**
    * Clamps a colour value to 0..255 and drops the fraction: -3 gives 0, 300 gives 255 and 127.9
    * gives 127.
    */
   static int g_Byte(float t_v) {
      if(t_v<0.0f){
         return 0;
      }
      if(t_v>255.0f){
         return 255;
      }
      return (int)t_v;
   }
}
