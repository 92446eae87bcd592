/*
 * Runs a frame-driven tile game on the c_App callbacks, keeping its state in bb_agaw globals: plr
 * for player and level, obj for enemies and pickups, grid for tiles, AGAW_MenuPos for menu cursors
 * and slide offsets, AGAW_Score for local boards. p_OnCreate starts a staged loader that
 * p_OnUpdate advances through p_LoadScreen until AGAW_Loader returns to 0; GameMode then selects
 * menu, setup or play. The difficulty menu leads through p_GotoGame and p_GetLev into p_Game, run
 * once per frame. p_GotoMenu files the score, p_SendScores sends boards through p_GetURL, and
 * p_OnHttpRequestComplete passes "OnlineScores" replies to p_ManageOnline.
 */
package com.RenveRex.ShelleyTheFrog;

class c_MyGame extends c_App implements c_IOnHttpRequestComplete{
   /**
    * Holds the latest request from p_GetURL; p_OnHttpRequestComplete compares by reference, so
    * only this request's reply is stored in AGAW_WebReceived, while any completed request still
    * re-enables sending.
    */
   c_HttpRequest m_get_req;
   /**
    * Starts with no request pending; m_get_req stays null until p_GetURL runs.
    */
   public c_MyGame() {
      super();
      m_get_req=null;
   }
   /**
    * Runs the App setup and returns this so construction and setup chain in one expression.
    */
   public final c_MyGame m_MyGame_new() {
      super.m_App_new();
      return this;
   }
   /**
    * Sends a GET to t_URL with t_Send appended and returns 0 at once; the reply arrives later
    * through p_OnHttpRequestComplete. With t_JaySafe 1 each listed character becomes a marker of
    * the form *!letter!*; markers use only '*', '!' and capitals, none of which is on the list, so
    * no rule alters an earlier marker and rule order does not change the result. Example: "a b"
    * becomes "a*!U!*b". Any other t_JaySafe value sends the text unchanged.
    */
   public final int p_GetURL(String t_URL,String t_Send,int t_JaySafe) {
      // Escape characters that the score server cannot take in a query string
      if(t_JaySafe==1){
         t_Send=bb_std_lang.replace(t_Send,"&","*!A!*");
         t_Send=bb_std_lang.replace(t_Send,"\\","*!B!*");
         t_Send=bb_std_lang.replace(t_Send,"'","*!C!*");
         t_Send=bb_std_lang.replace(t_Send,"`","*!D!*");
         t_Send=bb_std_lang.replace(t_Send,"\"","*!E!*");
         t_Send=bb_std_lang.replace(t_Send,"/","*!F!*");
         t_Send=bb_std_lang.replace(t_Send,">","*!G!*");
         t_Send=bb_std_lang.replace(t_Send,"#","*!H!*");
         t_Send=bb_std_lang.replace(t_Send,"^","*!I!*");
         t_Send=bb_std_lang.replace(t_Send,"{","*!J!*");
         t_Send=bb_std_lang.replace(t_Send,"}","*!K!*");
         t_Send=bb_std_lang.replace(t_Send,"<","*!L!*");
         t_Send=bb_std_lang.replace(t_Send,"|","*!M!*");
         t_Send=bb_std_lang.replace(t_Send,"%","*!P!*");
         t_Send=bb_std_lang.replace(t_Send,"?","*!Q!*");
         t_Send=bb_std_lang.replace(t_Send,"+","*!R!*");
         t_Send=bb_std_lang.replace(t_Send,"$","*!S!*");
         t_Send=bb_std_lang.replace(t_Send,",","*!T!*");
         t_Send=bb_std_lang.replace(t_Send," ","*!U!*");
      }
      // Replacing m_get_req drops the reference to any earlier request, so a reply to the older
      // request no longer updates AGAW_WebReceived.
      m_get_req=new c_HttpRequest().m_HttpRequest_new2("GET",t_URL+t_Send,this);
      m_get_req.p_Send();
      // WebQueue 1 with "N/A" marks a request in flight; p_OnHttpRequestComplete moves it to 2 and
      // stores the reply text.
      bb_agaw.g_AGAW_WebQueue=1;
      bb_agaw.g_AGAW_WebReceived="N/A";
      return 0;
   }
   /**
    * Builds and sends one score record only when names are allowed, sending is enabled and a name
    * other than the "Enter Name   " placeholder is set; otherwise nothing happens. Clearing
    * AGAW_CanSend first blocks repeat sends until a reply arrives, p_OnResume runs, p_ManageOnline
    * runs or p_OnUpdate sees AGAW_ForceSend. Returns 0 in every case.
    */
   public final int p_SendScores(int t_special) {
      if(bb_agaw.g_AGAW_AllowName!=0 && bb_agaw.g_AGAW_CanSend==1 && bb_agaw.g_MyName().compareTo("Enter Name   ")!=0){
         bb_agaw.g_AGAW_CanSend=0;
         // Each field is pushed with a '{' after it and the stack is joined with no separator,
         // giving user ID{name{game{version{special{, then for special 0 a score{paired value{
         // pair per board, then the "AGAW{" tail.
         c_StringStack t_buf=new c_StringStack().m_StringStack_new2();
         t_buf.p_Push4(bb_agaw.g_MyUserID());
         t_buf.p_Push4("{");
         t_buf.p_Push4(bb_agaw.g_MyName());
         t_buf.p_Push4("{");
         // g_Right keeps the last four characters of the zero-padded text, so game number 513 is
         // sent as "0513".
         t_buf.p_Push4(bb_agaw.g_Right("0000"+String.valueOf(bb_agaw.g_AGAW_GameNum),4));
         t_buf.p_Push4("{");
         t_buf.p_Push4(bb_agaw.g_Right("0000"+String.valueOf(bb_agaw.g_AGAW_GameVersion),4));
         t_buf.p_Push4("{");
         t_buf.p_Push4(bb_agaw.g_Right("0000"+String.valueOf(t_special),4));
         t_buf.p_Push4("{");
         if(t_special==0){
            // Board m+1 starts at AGAW_Score[(m+1)*20]; its slot 0 is the top local score and slot
            // 10 the value p_GotoMenu stored beside it. Example: with three levels, slots 20/30,
            // 40/50 and 60/70 are sent and board 0 is skipped. AGAW_Levels is the entry count
            // p_Menu_Basic last set.
            for(int t_m=0;t_m<=bb_agaw.g_AGAW_Levels-1;t_m=t_m+1){
               t_buf.p_Push4(String.valueOf(bb_agaw.g_AGAW_Score[(t_m+1)*20]));
               t_buf.p_Push4("{");
               t_buf.p_Push4(String.valueOf(bb_agaw.g_AGAW_Score[(t_m+1)*20+10]));
               t_buf.p_Push4("{");
            }
         }
         t_buf.p_Push4("AGAW{");
         String t_sendb=t_buf.p_Join("");
         // Scrambling happens before p_GetURL escapes, so the escape rules act on the scrambled
         // text rather than on the raw fields.
         t_sendb=bb_agaw.g_Scramble(t_sendb);
         // The game number is repeated unscrambled in the query, beside the scrambled Score value.
         String t_send="http://scores.example/Scores.php?Game="+bb_agaw.g_Right("0000"+String.valueOf(bb_agaw.g_AGAW_GameNum),4)+"&Score=";
         p_GetURL(t_send,t_sendb,1);
      }
      return 0;
   }
   /**
    * Configures the framework once at start, then sets AGAW_Loader to 1 so p_OnUpdate runs
    * p_LoadScreen each frame until loading finishes. The menu state set here (top menu shown,
    * difficulty cursor on its second entry, slide offset near the right edge) is what p_MainMenu
    * first draws.
    */
   @Override
   public final int p_OnCreate() {
      bb_agaw.g_SetGameNumber(513);
      bb_agaw.g_SetKeyword("GAME_KEYWORD_PLACEHOLDER");
      bb_agaw.g_AllowName(1);
      bb_agaw.g_ShowQuitButton(0);
      bb_agaw.g_SetOUYA(0);
      bb_agaw.g_AllowMouseAnalogue(1);
      bb_agaw.g_MixControls(1);
      bb_agaw.g_SetOUYA(1);
      bb_app.g_SetUpdateRate(60);
      bb_agaw.g_SetCLSCol(0,0,0,1.0f);
      bb_agaw.g_ResetDraw();
      // Loader 1 starts the staged loading; GameMode 0 makes p_OnUpdate show the title screen once
      // loading ends.
      bb_agaw.g_AGAW_Loader=1;
      bb_agaw.g_AGAW_GameMode=0;
      bb_agaw.g_Load();
      bb_agaw.g_LockKeys();
      // MenuPos[0] 1 picks the top menu; MenuPos[2] 1 puts the difficulty cursor on "Normal", the
      // second of p_MainMenu's three entries.
      bb_agaw.g_AGAW_MenuPos[0]=1;
      bb_agaw.g_AGAW_MenuPos[2]=1;
      // MenuPos[5] is the triangle slide offset; the top menu subtracts 32 per frame, so from
      // jscrw-32 the panels close in about jscrw/32 frames. Example: jscrw 800 starts at 768 and
      // reaches 0 after 24 frames.
      bb_agaw.g_AGAW_MenuPos[5]=bb_agaw.g_jscrw-32;
      bb_agaw.g_AGAW_OptCred=0;
      bb_agaw.g_FlushGame(1,1,1);
      bb_agaw.g_DefaultCredits();
      bb_agaw.g_AddCredit("","","","","");
      // Clears joystick disable flags 0 to 9.
      for(int t_n=0;t_n<=9;t_n=t_n+1){
         bb_agaw.g_Joy_Disable[t_n]=0;
      }
      // Sends once at start; p_SendScores checks for itself whether sending is allowed, and
      // clearing ForceSend afterwards stops p_OnUpdate forcing a second send on the first frame.
      p_SendScores(0);
      bb_agaw.g_AGAW_ForceSend=0;
      return 0;
   }
   /**
    * Re-enables score sending on resume, so p_SendScores can run again even if no reply arrived
    * since the last send.
    */
   @Override
   public final int p_OnResume() {
      bb_agaw.g_AGAW_CanSend=1;
      return 0;
   }
   /**
    * Hands the whole frame's render to g_RenderWorld.
    */
   @Override
   public final int p_OnRender() {
      bb_agaw.g_RenderWorld();
      return 0;
   }
   /**
    * Runs one loader step per frame: AGAW_Loader picks at most one asset to load, then advances by
    * one while the logo and "Loading" text are drawn; values with no branch only animate. Once
    * Loader exceeds 60 it is reset to 0 before the increment test, so the increment is skipped and
    * p_OnUpdate moves on to the menus; calls run for Loader 1 through 61. Image and sound slots
    * must match those used later, such as 68, 69 and 90 in the menus and 1, 2 and 3 in play.
    */
   public final int p_LoadScreen() {
      // The font and logo load at steps 1 and 2, before the logo draw starts at Loader 3, so the
      // tiles have an image when first drawn.
      if(bb_agaw.g_AGAW_Loader==1){
         bb_agaw.g_SetSet(100,1);
         bb_agaw.g_LoadFont(99,"bandwidth");
         bb_agaw.g_LoadSFX(96);
      }else{
         if(bb_agaw.g_AGAW_Loader==2){
            bb_agaw.g_LoadImg(95,"AGAWLogo",32,32,1024);
            bb_agaw.g_LoadSFX(96);
         }else{
            if(bb_agaw.g_AGAW_Loader==5){
               // Sound 96, loaded at steps 1 and 2, plays at step 5.
               bb_agaw.g_PlaySFX(96,-1.0f,1.0f,0.0f);
            }else{
               if(bb_agaw.g_AGAW_Loader==30){
                  bb_agaw.g_LoadImg(96,"AGAWLogo",1024,1024,1);
                  bb_agaw.g_LoadSFX(98);
               }else{
                  if(bb_agaw.g_AGAW_Loader==31){
                     bb_agaw.g_LoadImg(70,"part-shapefull",32,32,16);
                     bb_agaw.g_LoadSFX(99);
                  }else{
                     if(bb_agaw.g_AGAW_Loader==32){
                        bb_agaw.g_LoadImg(71,"parts_shape",32,32,16);
                        bb_agaw.g_LoadSFX(99);
                     }else{
                        if(bb_agaw.g_AGAW_Loader==33){
                           bb_agaw.g_LoadImg(72,"parts_smoke",32,32,16);
                           bb_agaw.g_LoadSFX(99);
                        }else{
                           if(bb_agaw.g_AGAW_Loader==34){
                              bb_agaw.g_LoadImg(73,"parts_cluster",32,32,16);
                              bb_agaw.g_LoadSFX(99);
                           }else{
                              if(bb_agaw.g_AGAW_Loader==35){
                                 bb_agaw.g_LoadImg(74,"parts_stars",32,32,16);
                              }else{
                                 if(bb_agaw.g_AGAW_Loader==36){
                                    bb_agaw.g_LoadImg(80,"Buttons",64,64,16);
                                 }else{
                                    if(bb_agaw.g_AGAW_Loader==37){
                                       bb_agaw.g_LoadImg(90,"icons",128,128,16);
                                    }else{
                                       if(bb_agaw.g_AGAW_Loader==38){
                                          bb_agaw.g_LoadImg(91,"circle",256,256,4);
                                       }else{
                                          if(bb_agaw.g_AGAW_Loader==39){
                                             bb_agaw.g_LoadImg(69,"logo",1024,512,1);
                                          }else{
                                             if(bb_agaw.g_AGAW_Loader==40){
                                                bb_agaw.g_LoadImg(68,"menu",1024,1024,4);
                                             }else{
                                                if(bb_agaw.g_AGAW_Loader==41){
                                                   bb_agaw.g_LoadImg(81,"options",68,68,49);
                                                }else{
                                                   if(bb_agaw.g_AGAW_Loader==42){
                                                      bb_agaw.g_LoadImg(82,"scoreboard",256,256,1);
                                                   }else{
                                                      if(bb_agaw.g_AGAW_Loader==43){
                                                         bb_agaw.g_LoadImg(1,"gfx",36,36,49);
                                                      }else{
                                                         if(bb_agaw.g_AGAW_Loader==44){
                                                            bb_agaw.g_LoadImg(2,"tower1",16,128,4);
                                                         }else{
                                                            if(bb_agaw.g_AGAW_Loader==45){
                                                               bb_agaw.g_LoadImg(3,"nme",68,68,49);
                                                            }else{
                                                               if(bb_agaw.g_AGAW_Loader==46){
                                                                  bb_agaw.g_LoadSFX(1);
                                                               }else{
                                                                  if(bb_agaw.g_AGAW_Loader==47){
                                                                     bb_agaw.g_LoadSFX(2);
                                                                  }else{
                                                                     if(bb_agaw.g_AGAW_Loader==48){
                                                                        bb_agaw.g_LoadSFX(3);
                                                                     }else{
                                                                        if(bb_agaw.g_AGAW_Loader==49){
                                                                           bb_agaw.g_LoadSFX(4);
                                                                        }else{
                                                                           if(bb_agaw.g_AGAW_Loader==50){
                                                                              bb_agaw.g_LoadSFX(5);
                                                                           }else{
                                                                              if(bb_agaw.g_AGAW_Loader==51){
                                                                                 bb_agaw.g_LoadSFX(6);
                                                                              }else{
                                                                                 if(bb_agaw.g_AGAW_Loader==52){
                                                                                    bb_agaw.g_LoadSFX(7);
                                                                                 }else{
                                                                                    if(bb_agaw.g_AGAW_Loader==53){
                                                                                       bb_agaw.g_LoadSFX(8);
                                                                                    }else{
                                                                                       if(bb_agaw.g_AGAW_Loader==54){
                                                                                          bb_agaw.g_LoadSFX(9);
                                                                                       }else{
                                                                                          if(bb_agaw.g_AGAW_Loader>60){
                                                                                             bb_agaw.g_AGAW_Loader=0;
                                                                                          }
                                                                                       }
                                                                                    }
                                                                                 }
                                                                              }
                                                                           }
                                                                        }
                                                                     }
                                                                  }
                                                               }
                                                            }
                                                         }
                                                      }
                                                   }
                                                }
                                             }
                                          }
                                       }
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }
      // MenuPos[10] is held at -64 while loading, so p_MainMenu's panels slide in from their far
      // offsets once the menu starts.
      if(bb_agaw.g_AGAW_Loader>0){
         bb_agaw.g_AGAW_Loader=bb_agaw.g_AGAW_Loader+1;
         bb_agaw.g_AGAW_MenuPos[10]=-64;
      }
      bb_agaw.g_ResetDraw();
      bb_agaw.g_SetCol(180.0f,160.0f,120.0f,-100.0f);
      bb_agaw.g_Rect(-128.0f,-128.0f,bb_agaw.g_jscrw+256,bb_agaw.g_jscrh+256,0.0f,0.0f);
      bb_agaw.g_ResetDraw();
      // Shifts the 32-tile block, spaced 15.99 apart at half scale, left and up from screen centre
      // by 15 steps (15 × 15.99 = 239.85).
      float t_cx=bb_agaw.g_jscrw/2-239.85f;
      float t_cy=bb_agaw.g_jscrh/2-239.85f;
      if(bb_agaw.g_AGAW_Loader>2){
         bb_agaw.g_SetSize(0.5f,-37171);
         // Logo tiles drop into place one by one
         for(int t_x=0;t_x<=31;t_x=t_x+1){
            for(int t_y=0;t_y<=31;t_y=t_y+1){
               // Each tile's height u falls by one per loader step and is squared, so the drop
               // eases to rest. Example: tile x 0, y 0 at Loader 3 has u 27, drawn 5 × 27² = 3645
               // pixels high, and lands at Loader 30. Lower rows land sooner: x 0, y 31 rests from
               // Loader 22.25, while x 31, y 0 waits until 32.3. Frame y*32+x picks that tile's
               // slice of image 95.
               float t_u=30-(t_y-t_x*0.3f)/4.0f-bb_agaw.g_AGAW_Loader;
               if(t_u<0.0f){
                  t_u=0.0f;
               }
               t_u=5.0f*t_u*t_u;
               bb_agaw.g_DrawImg(95,t_x*15.99f+t_cx,t_y*15.99f+t_cy-t_u,t_y*32+t_x);
            }
         }
      }
      bb_agaw.g_ResetDraw();
      // The dot count on each side cycles with Loader%4+1, from one to four.
      String t_ftxt=bb_agaw.g_rstr("",bb_agaw.g_AGAW_Loader%4+1,".")+"Loading"+bb_agaw.g_rstr("",bb_agaw.g_AGAW_Loader%4+1,".");
      bb_agaw.g_Text(bb_agaw.g_jscrw/2,bb_agaw.g_jscrh-64,t_ftxt,1.0f,1.0f,0.0f,0.0f);
      return 0;
   }
   /**
    * Draws one menu entry at (t_dx,t_dy), prefixed with "> " when t_is is 1, and returns g_MouseIn
    * over a box from t_dx to the right edge that g_Text returns, t_gap-8 tall and centred on t_dy.
    * Example: t_gap 48 gives a 40-pixel box from t_dy-20. Keep t_is to 0 or 1: other values draw
    * nothing and leave t_w 0, so the box width becomes -t_dx.
    */
   public final int p_TBut(float t_dx,float t_dy,String t_txt,int t_is,int t_gap) {
      int t_w=0;
      if(t_is==0){
         t_w=bb_agaw.g_Text(t_dx,t_dy,t_txt,0.0f,1.0f,0.0f,0.0f);
      }
      if(t_is==1){
         t_w=bb_agaw.g_Text(t_dx,t_dy,"> "+t_txt,0.0f,1.0f,0.0f,0.0f);
      }
      return bb_agaw.g_MouseIn(t_dx,t_dy-(t_gap-8)/2,t_w-t_dx,t_gap-8);
   }
   /**
    * Draws a vertical list stacked up from the bottom edge, 48 pixels apart, and returns the
    * 1-based index chosen this frame or -1. MenuPos[2] is the cursor and wraps at both ends. It
    * also sets AGAW_Levels and MenuPos[12] to the entry count, which p_SendScores and
    * p_ManageOnline use as the board count, and adds 32 per frame to the slide offset MenuPos[5]
    * so the panels part while it shows. Example: three entries on a 600-high screen start at y
    * 456.
    */
   public final int p_Menu_Basic(String[] t_MenuSelections) {
      int t_gap=0;
      bb_agaw.g_AGAW_Levels=bb_std_lang.length(t_MenuSelections);
      int t_Selected=-1;
      bb_agaw.g_AGAW_MenuPos[5]=(int)(bb_agaw.g_AGAW_MenuPos[5]+32.0f);
      bb_agaw.g_ResetDraw();
      bb_agaw.g_AGAW_MenuPos[12]=bb_std_lang.length(t_MenuSelections);
      t_gap=48;
      int t_y=bb_agaw.g_jscrh-bb_std_lang.length(t_MenuSelections)*t_gap;
      for(int t_n=0;t_n<=bb_std_lang.length(t_MenuSelections)-1;t_n=t_n+1){
         int t_is=0;
         if(bb_agaw.g_AGAW_MenuPos[2]==t_n){
            t_is=1;
         }
         int t_b=p_TBut(0.25f*bb_agaw.g_jscrw,t_y,t_MenuSelections[t_n],t_is,t_gap);
         // Key code 10 counts as a press, but only on the entry under the cursor.
         if(bb_agaw.g_AGAW_MenuPos[2]==t_n && bb_agaw.g_PlayKey(10,-2)!=0.0f && bb_agaw.g_kdis[0]==0){
            t_b=1;
         }
         t_y=t_y+t_gap;
         // A press on another entry moves the cursor there; a press on the cursor entry selects it
         // and yields index+1.
         if(t_b==1 && bb_agaw.g_AGAW_MenuPos[2]!=t_n && bb_agaw.g_kdis[0]==0){
            bb_agaw.g_AGAW_MenuPos[2]=t_n;
            bb_agaw.g_PlaySFX(98,-1.0f,1.0f,0.0f);
            bb_agaw.g_LockKeys();
         }
         if(t_b==1 && bb_agaw.g_AGAW_MenuPos[2]==t_n && bb_agaw.g_kdis[0]==0){
            t_Selected=t_n+1;
            bb_agaw.g_PlaySFX(99,-1.0f,1.0f,0.0f);
            bb_agaw.g_LockKeys();
         }
      }
      // Key codes 0 and 8 step the cursor back and forward; the wrap below turns -1 into the last
      // index and the count into 0.
      if(bb_agaw.g_PlayKey(0,-2)!=0.0f && bb_agaw.g_kdis[0]==0){
         bb_agaw.g_AGAW_MenuPos[2]-=1;
         bb_agaw.g_LockKeys();
         bb_agaw.g_PlaySFX(98,-1.0f,1.0f,0.0f);
      }
      if(bb_agaw.g_PlayKey(8,-2)!=0.0f && bb_agaw.g_kdis[0]==0){
         bb_agaw.g_AGAW_MenuPos[2]+=1;
         bb_agaw.g_LockKeys();
         bb_agaw.g_PlaySFX(98,-1.0f,1.0f,0.0f);
      }
      if(bb_agaw.g_AGAW_MenuPos[2]<0){
         bb_agaw.g_AGAW_MenuPos[2]=bb_std_lang.length(t_MenuSelections)-1;
      }
      if(bb_agaw.g_AGAW_MenuPos[2]>bb_std_lang.length(t_MenuSelections)-1){
         bb_agaw.g_AGAW_MenuPos[2]=0;
      }
      bb_agaw.g_ResetDraw();
      bb_agaw.g_Alpha(0.75f);
      // The back button (icon frame 11 at 64,64) or keys 11, 12 or 20 return to the top menu by
      // setting MenuPos[0] to 1 without choosing.
      if(bb_agaw.g_Button(90,64.0f,64.0f,11)!=0 && bb_agaw.g_kdis[0]==0){
         bb_agaw.g_LockKeys();
         bb_agaw.g_AGAW_MenuPos[0]=1;
         bb_agaw.g_PlaySFX(99,-1.0f,1.0f,0.0f);
      }
      if((bb_agaw.g_PlayKey(11,-2)!=0.0f || bb_agaw.g_PlayKey(12,-2)!=0.0f || bb_agaw.g_PlayKey(20,-2)!=0.0f) && bb_agaw.g_kdis[0]==0){
         bb_agaw.g_LockKeys();
         bb_agaw.g_AGAW_MenuPos[0]=1;
         bb_agaw.g_PlaySFX(99,-1.0f,1.0f,0.0f);
      }
      // kdis[0] returns to 0 only when g_mdAll is 0 and every key this menu reads is up, and each
      // action above requires it to be 0.
      if(bb_agaw.g_mdAll==0 && bb_agaw.g_PlayKey(0,-2)==0.0f && bb_agaw.g_PlayKey(8,-2)==0.0f && bb_agaw.g_PlayKey(10,-2)==0.0f && bb_agaw.g_PlayKey(11,-2)==0.0f && bb_agaw.g_PlayKey(12,-2)==0.0f && bb_agaw.g_PlayKey(20,-2)==0.0f){
         bb_agaw.g_kdis[0]=0;
      }
      return t_Selected;
   }
   /**
    * Draws the top menu without a name entry: Start Game, Options, Credits and, when g_HasQuit is
    * 1, Quit, with MenuPos[1] as cursor. Entries start 192 or 144 pixels above the bottom, so four
    * or three 48-pixel rows end at the same point. Returns 0; its effects go through state: Start
    * opens the difficulty list, while Options and Credits set AGAW_OptCred for p_OnUpdate.
    */
   public final int p_Menu_Top() {
      int t_b1=0;
      int t_b2=0;
      int t_b3=0;
      int t_b4=0;
      int t_t=0;
      int t_y=0;
      int t_gap=0;
      bb_agaw.g_ResetDraw();
      t_t=2;
      t_gap=48;
      t_y=bb_agaw.g_jscrh-192;
      if(bb_agaw.g_HasQuit==0){
         t_y=bb_agaw.g_jscrh-144;
      }
      int t_is=0;
      if(bb_agaw.g_AGAW_MenuPos[1]==0){
         t_is=1;
      }
      t_b1=p_TBut(0.25f*bb_agaw.g_jscrw,t_y,"Start Game",t_is,t_gap);
      t_y=t_y+t_gap;
      t_is=0;
      if(bb_agaw.g_AGAW_MenuPos[1]==1){
         t_is=1;
      }
      t_b2=p_TBut(0.25f*bb_agaw.g_jscrw,t_y,"Options",t_is,t_gap);
      t_y=t_y+t_gap;
      t_is=0;
      if(bb_agaw.g_AGAW_MenuPos[1]==2){
         t_is=1;
      }
      t_b3=p_TBut(0.25f*bb_agaw.g_jscrw,t_y,"Credits",t_is,t_gap);
      t_y=t_y+t_gap;
      if(bb_agaw.g_HasQuit==1){
         t_t=3;
         t_is=0;
         if(bb_agaw.g_AGAW_MenuPos[1]==3){
            t_is=1;
         }
         t_b4=p_TBut(0.25f*bb_agaw.g_jscrw,t_y,"Quit",t_is,t_gap);
         t_y=t_y+t_gap;
      }
      // A click on an entry other than the cursor moves the cursor and clears that entry's flag,
      // so the first click only highlights and a later click activates.
      if(t_b1!=0 && bb_agaw.g_AGAW_MenuPos[1]!=0 && bb_agaw.g_kdis[0]==0){
         t_b1=0;
         bb_agaw.g_AGAW_MenuPos[1]=0;
         bb_agaw.g_LockKeys();
         bb_agaw.g_PlaySFX(98,-1.0f,1.0f,0.0f);
      }
      if(t_b2!=0 && bb_agaw.g_AGAW_MenuPos[1]!=1 && bb_agaw.g_kdis[0]==0){
         t_b2=0;
         bb_agaw.g_AGAW_MenuPos[1]=1;
         bb_agaw.g_LockKeys();
         bb_agaw.g_PlaySFX(98,-1.0f,1.0f,0.0f);
      }
      if(t_b3!=0 && bb_agaw.g_AGAW_MenuPos[1]!=2 && bb_agaw.g_kdis[0]==0){
         t_b3=0;
         bb_agaw.g_AGAW_MenuPos[1]=2;
         bb_agaw.g_LockKeys();
         bb_agaw.g_PlaySFX(98,-1.0f,1.0f,0.0f);
      }
      if(t_b4!=0 && bb_agaw.g_AGAW_MenuPos[1]!=3 && bb_agaw.g_kdis[0]==0){
         t_b4=0;
         bb_agaw.g_AGAW_MenuPos[1]=3;
         bb_agaw.g_LockKeys();
         bb_agaw.g_PlaySFX(98,-1.0f,1.0f,0.0f);
      }
      // Unlike p_Menu_Basic, the cursor stops at the ends rather than wrapping; t_t is the last
      // index, 2, or 3 with Quit.
      if(bb_agaw.g_PlayKey(0,-2)!=0.0f && bb_agaw.g_AGAW_MenuPos[1]>0 && bb_agaw.g_kdis[0]==0){
         bb_agaw.g_AGAW_MenuPos[1]-=1;
         bb_agaw.g_LockKeys();
         bb_agaw.g_PlaySFX(98,-1.0f,1.0f,0.0f);
      }
      if(bb_agaw.g_PlayKey(8,-2)!=0.0f && bb_agaw.g_AGAW_MenuPos[1]<t_t && bb_agaw.g_kdis[0]==0){
         bb_agaw.g_AGAW_MenuPos[1]+=1;
         bb_agaw.g_LockKeys();
         bb_agaw.g_PlaySFX(98,-1.0f,1.0f,0.0f);
      }
      // Key code 10 activates the cursor entry; these lines skip the kdis test, which the
      // activation step below still applies.
      if(bb_agaw.g_PlayKey(10,-2)!=0.0f && bb_agaw.g_AGAW_MenuPos[1]==0){
         t_b1=1;
      }
      if(bb_agaw.g_PlayKey(10,-2)!=0.0f && bb_agaw.g_AGAW_MenuPos[1]==1){
         t_b2=1;
      }
      if(bb_agaw.g_PlayKey(10,-2)!=0.0f && bb_agaw.g_AGAW_MenuPos[1]==2){
         t_b3=1;
      }
      if(bb_agaw.g_PlayKey(10,-2)!=0.0f && bb_agaw.g_AGAW_MenuPos[1]==3){
         t_b4=1;
      }
      if(bb_agaw.g_mdAll==0 && bb_agaw.g_PlayKey(0,-2)==0.0f && bb_agaw.g_PlayKey(8,-2)==0.0f && bb_agaw.g_PlayKey(10,-2)==0.0f && bb_agaw.g_PlayKey(11,-2)==0.0f){
         bb_agaw.g_kdis[0]=0;
      }
      if(t_b1!=0 && bb_agaw.g_kdis[0]==0){
         bb_agaw.g_LockKeys();
         bb_agaw.g_PlaySFX(99,-1.0f,1.0f,0.0f);
         // MenuPos[0] 2 makes p_MainMenu show the difficulty list.
         bb_agaw.g_AGAW_MenuPos[0]=2;
         bb_agaw.g_AGAW_MenuPos[3]=1;
      }
      if(t_b2!=0 && bb_agaw.g_kdis[0]==0){
         bb_agaw.g_LockKeys();
         bb_agaw.g_PlaySFX(99,-1.0f,1.0f,0.0f);
         // OptCred 1 hands later frames to g_Options in p_OnUpdate; MenuPos[47] starts at 128 here
         // but at 0 for the name screen.
         bb_agaw.g_AGAW_OptCred=1;
         bb_agaw.g_AGAW_MenuPos[47]=128;
      }
      if(t_b3!=0 && bb_agaw.g_kdis[0]==0){
         bb_agaw.g_LockKeys();
         bb_agaw.g_PlaySFX(99,-1.0f,1.0f,0.0f);
         bb_agaw.g_AGAW_OptCred=2;
      }
      if(t_b4!=0 && bb_agaw.g_kdis[0]==0){
         bb_agaw.g_LockKeys();
         bb_agaw.g_PlaySFX(99,-1.0f,1.0f,0.0f);
         bb_std_lang.error("");
      }
      return 0;
   }
   /**
    * Same layout and input rules as p_Menu_Top with a name entry second: rows sit 40 pixels apart
    * at 0.75 size, starting 200 or 160 above the bottom, so five or four rows end at the same
    * point. Indices shift by one, with Options 2, Credits 3 and Quit 4, and the name entry opens
    * the name screen through AGAW_OptCred 3. Its label shows the current g_MyName value.
    */
   public final int p_Menu_TopWithName() {
      int t_b1=0;
      int t_b2=0;
      int t_b3=0;
      int t_b4=0;
      int t_b5=0;
      int t_t=0;
      int t_y=0;
      int t_gap=0;
      bb_agaw.g_ResetDraw();
      bb_agaw.g_SetSize(0.75f,-37171);
      t_t=3;
      t_gap=40;
      t_y=bb_agaw.g_jscrh-200;
      if(bb_agaw.g_HasQuit==0){
         t_y=bb_agaw.g_jscrh-160;
      }
      int t_is=0;
      if(bb_agaw.g_AGAW_MenuPos[1]==0){
         t_is=1;
      }
      t_b1=p_TBut(0.25f*bb_agaw.g_jscrw,t_y,"Start Game",t_is,t_gap);
      t_y=t_y+t_gap;
      t_is=0;
      if(bb_agaw.g_AGAW_MenuPos[1]==1){
         t_is=1;
      }
      t_b2=p_TBut(0.25f*bb_agaw.g_jscrw,t_y,"Name - "+bb_agaw.g_MyName(),t_is,t_gap);
      t_y=t_y+t_gap;
      t_is=0;
      if(bb_agaw.g_AGAW_MenuPos[1]==2){
         t_is=1;
      }
      t_b3=p_TBut(0.25f*bb_agaw.g_jscrw,t_y,"Options",t_is,t_gap);
      t_y=t_y+t_gap;
      t_is=0;
      if(bb_agaw.g_AGAW_MenuPos[1]==3){
         t_is=1;
      }
      t_b4=p_TBut(0.25f*bb_agaw.g_jscrw,t_y,"Credits",t_is,t_gap);
      t_y=t_y+t_gap;
      if(bb_agaw.g_HasQuit==1){
         t_t=4;
         t_is=0;
         if(bb_agaw.g_AGAW_MenuPos[1]==4){
            t_is=1;
         }
         t_b5=p_TBut(0.25f*bb_agaw.g_jscrw,t_y,"Quit",t_is,t_gap);
         t_y=t_y+t_gap;
      }
      if(t_b1!=0 && bb_agaw.g_AGAW_MenuPos[1]!=0 && bb_agaw.g_kdis[0]==0){
         t_b1=0;
         bb_agaw.g_AGAW_MenuPos[1]=0;
         bb_agaw.g_LockKeys();
         bb_agaw.g_PlaySFX(98,-1.0f,1.0f,0.0f);
      }
      if(t_b2!=0 && bb_agaw.g_AGAW_MenuPos[1]!=1 && bb_agaw.g_kdis[0]==0){
         t_b2=0;
         bb_agaw.g_AGAW_MenuPos[1]=1;
         bb_agaw.g_LockKeys();
         bb_agaw.g_PlaySFX(98,-1.0f,1.0f,0.0f);
      }
      if(t_b3!=0 && bb_agaw.g_AGAW_MenuPos[1]!=2 && bb_agaw.g_kdis[0]==0){
         t_b3=0;
         bb_agaw.g_AGAW_MenuPos[1]=2;
         bb_agaw.g_LockKeys();
         bb_agaw.g_PlaySFX(98,-1.0f,1.0f,0.0f);
      }
      if(t_b4!=0 && bb_agaw.g_AGAW_MenuPos[1]!=3 && bb_agaw.g_kdis[0]==0){
         t_b4=0;
         bb_agaw.g_AGAW_MenuPos[1]=3;
         bb_agaw.g_LockKeys();
         bb_agaw.g_PlaySFX(98,-1.0f,1.0f,0.0f);
      }
      if(t_b5!=0 && bb_agaw.g_AGAW_MenuPos[1]!=4 && bb_agaw.g_kdis[0]==0){
         t_b5=0;
         bb_agaw.g_AGAW_MenuPos[1]=4;
         bb_agaw.g_LockKeys();
         bb_agaw.g_PlaySFX(98,-1.0f,1.0f,0.0f);
      }
      if(bb_agaw.g_PlayKey(0,-2)!=0.0f && bb_agaw.g_AGAW_MenuPos[1]>0 && bb_agaw.g_kdis[0]==0){
         bb_agaw.g_AGAW_MenuPos[1]-=1;
         bb_agaw.g_LockKeys();
         bb_agaw.g_PlaySFX(98,-1.0f,1.0f,0.0f);
      }
      if(bb_agaw.g_PlayKey(8,-2)!=0.0f && bb_agaw.g_AGAW_MenuPos[1]<t_t && bb_agaw.g_kdis[0]==0){
         bb_agaw.g_AGAW_MenuPos[1]+=1;
         bb_agaw.g_LockKeys();
         bb_agaw.g_PlaySFX(98,-1.0f,1.0f,0.0f);
      }
      if(bb_agaw.g_PlayKey(10,-2)!=0.0f && bb_agaw.g_AGAW_MenuPos[1]==0){
         t_b1=1;
      }
      if(bb_agaw.g_PlayKey(10,-2)!=0.0f && bb_agaw.g_AGAW_MenuPos[1]==1){
         t_b2=1;
      }
      if(bb_agaw.g_PlayKey(10,-2)!=0.0f && bb_agaw.g_AGAW_MenuPos[1]==2){
         t_b3=1;
      }
      if(bb_agaw.g_PlayKey(10,-2)!=0.0f && bb_agaw.g_AGAW_MenuPos[1]==3){
         t_b4=1;
      }
      if(bb_agaw.g_PlayKey(10,-2)!=0.0f && bb_agaw.g_AGAW_MenuPos[1]==4){
         t_b5=1;
      }
      if(bb_agaw.g_mdAll==0 && bb_agaw.g_PlayKey(0,-2)==0.0f && bb_agaw.g_PlayKey(8,-2)==0.0f && bb_agaw.g_PlayKey(10,-2)==0.0f && bb_agaw.g_PlayKey(11,-2)==0.0f){
         bb_agaw.g_kdis[0]=0;
      }
      if(t_b1!=0 && bb_agaw.g_kdis[0]==0){
         bb_agaw.g_LockKeys();
         bb_agaw.g_PlaySFX(99,-1.0f,1.0f,0.0f);
         bb_agaw.g_AGAW_MenuPos[0]=2;
         bb_agaw.g_AGAW_MenuPos[3]=1;
      }
      if(t_b2!=0 && bb_agaw.g_kdis[0]==0){
         bb_agaw.g_LockKeys();
         bb_agaw.g_PlaySFX(99,-1.0f,1.0f,0.0f);
         bb_agaw.g_AGAW_OptCred=3;
         bb_agaw.g_AGAW_MenuPos[47]=0;
      }
      if(t_b3!=0 && bb_agaw.g_kdis[0]==0){
         bb_agaw.g_LockKeys();
         bb_agaw.g_PlaySFX(99,-1.0f,1.0f,0.0f);
         bb_agaw.g_AGAW_OptCred=1;
         bb_agaw.g_AGAW_MenuPos[47]=128;
      }
      if(t_b4!=0 && bb_agaw.g_kdis[0]==0){
         bb_agaw.g_LockKeys();
         bb_agaw.g_PlaySFX(99,-1.0f,1.0f,0.0f);
         bb_agaw.g_AGAW_OptCred=2;
      }
      if(t_b5!=0 && bb_agaw.g_kdis[0]==0){
         bb_agaw.g_LockKeys();
         bb_agaw.g_PlaySFX(99,-1.0f,1.0f,0.0f);
         bb_std_lang.error("");
      }
      return 0;
   }
   /**
    * Draws the title screen each frame: three frames of image 68 slide in, the top or difficulty
    * list runs by MenuPos[0], two triangles shift with MenuPos[5], then the logo, an icon and the
    * scoreboard. When the difficulty list yields an entry, g_Goto(11, entry) is called; 11 matches
    * the GameMode branch in p_OnUpdate that calls p_GotoGame. Returns 0.
    */
   public final int p_MainMenu() {
      int t_BarWide=0;
      int t_x=0;
      int t_far=0;
      bb_agaw.g_SetCLSCol(0,140,0,1.0f);
      // kdis[9] is cleared whenever g_mdAll is 0.
      if(bb_agaw.g_mdAll==0){
         bb_agaw.g_kdis[9]=0;
      }
      // BarWide is read before the step, so each frame draws the previous value; MenuPos[10]
      // climbs by 4 to 140 from the -64 left by loading or play, which takes 51 frames.
      t_BarWide=bb_agaw.g_AGAW_MenuPos[10];
      if(bb_agaw.g_AGAW_MenuPos[10]<140){
         bb_agaw.g_AGAW_MenuPos[10]=bb_agaw.g_AGAW_MenuPos[10]+4;
      }
      if(bb_agaw.g_AGAW_MenuPos[10]>140){
         bb_agaw.g_AGAW_MenuPos[10]=140;
      }
      bb_agaw.g_ResetDraw();
      bb_agaw.g_SetSize(0.85f,-37171);
      // Each frame's offset is what BarWide lacks of its threshold, times 8 pixels; frame 1
      // settles first at 100, then frame 2 at 120, then frame 0 at 140. Example: BarWide 60 gives
      // 640, 480 and 320 pixels for frames 0, 2 and 1.
      t_far=-(t_BarWide-140);
      if(t_far<0){
         t_far=0;
      }
      bb_agaw.g_DrawImg(68,bb_agaw.g_jscrw/2,bb_agaw.g_jscrh/2-t_far*8,0);
      t_far=-(t_BarWide-120);
      if(t_far<0){
         t_far=0;
      }
      bb_agaw.g_DrawImg(68,bb_agaw.g_jscrw/2-t_far*8,bb_agaw.g_jscrh/2,2);
      t_far=-(t_BarWide-100);
      if(t_far<0){
         t_far=0;
      }
      bb_agaw.g_DrawImg(68,bb_agaw.g_jscrw/2,bb_agaw.g_jscrh/2+t_far*8,1);
      bb_agaw.g_ResetDraw();
      // Only a result above -1 starts a game; p_Menu_Basic returns 1, 2 or 3 for Easy, Normal or
      // Hard.
      int t_difficulty=-1;
      if(bb_agaw.g_AGAW_MenuPos[0]==2){
         t_difficulty=p_Menu_Basic(new String[]{"Easy","Normal","Hard"});
      }
      if(t_difficulty>-1){
         bb_agaw.g_Goto(11,t_difficulty);
         bb_agaw.g_GuessControlMethod();
      }
      bb_agaw.g_ResetDraw();
      bb_agaw.g_SetRot(45.0f);
      bb_agaw.g_SetCol(100.0f,100.0f,0.0f,0.75f);
      // t_x doubles the slide offset, and the two triangles use it with opposite signs, so they
      // part in opposite directions as MenuPos[5] grows.
      t_x=(int)(-(bb_agaw.g_AGAW_MenuPos[5]*2.0f));
      bb_agaw.g_Triangle(t_x-124,-128.0f,bb_agaw.g_jscrw+132+t_x,bb_agaw.g_jscrh+128,t_x-124,bb_agaw.g_jscrh+128);
      bb_agaw.g_SetCol(100.0f,50.0f,0.0f,-100.0f);
      bb_agaw.g_Triangle(-128-t_x,-128.0f,bb_agaw.g_jscrw+132-t_x,-128.0f,bb_agaw.g_jscrw+132-t_x,bb_agaw.g_jscrh+128);
      bb_agaw.g_ResetDraw();
      // The top menu pulls MenuPos[5] back by 32 each frame against the 32 p_Menu_Basic adds; the
      // clamp below keeps it within 0 to jscrw.
      if(bb_agaw.g_AGAW_MenuPos[0]==1){
         if(bb_agaw.g_AGAW_AllowName==0){
            p_Menu_Top();
         }
         if(bb_agaw.g_AGAW_AllowName==1){
            p_Menu_TopWithName();
         }
         bb_agaw.g_AGAW_MenuPos[5]=(int)(bb_agaw.g_AGAW_MenuPos[5]-32.0f);
      }
      if(bb_agaw.g_AGAW_MenuPos[5]<0){
         bb_agaw.g_AGAW_MenuPos[5]=0;
      }
      if(bb_agaw.g_AGAW_MenuPos[5]>bb_agaw.g_jscrw){
         bb_agaw.g_AGAW_MenuPos[5]=bb_agaw.g_jscrw;
      }
      bb_agaw.g_ResetDraw();
      // The logo reuses t_far from the last panel, so it settles together with frame 1; its scale
      // and height depend on AGAW_Orientation being 0 or 1.
      if(bb_agaw.g_AGAW_Orientation==0){
         bb_agaw.g_SetSize(0.4f,-37171);
         bb_agaw.g_DrawImg(69,bb_agaw.g_jscrw/2,128-t_far*8,0);
      }
      if(bb_agaw.g_AGAW_Orientation==1){
         bb_agaw.g_SetSize(0.35f,-37171);
         bb_agaw.g_DrawImg(69,bb_agaw.g_jscrw/2,160-t_far*8,0);
      }
      bb_agaw.g_SetSize(1.0f,-37171);
      bb_agaw.g_DrawImg(90,bb_agaw.g_jscrw-64,48.0f,10);
      int t_y=bb_agaw.g_jscrh-190;
      bb_agaw.g_Draw_Scoreboard(t_x+64+bb_agaw.g_jscrw*3.0f,t_y);
      return 0;
   }
   /**
    * Runs when GameMode is 1 after a game: calls g_Goto(0,-1), stops the tune, records plr[50] on
    * the local board for AGAW_GameType, saves, and may send scores. The board starts at
    * GameType*20: slots 0 to 4 are the top five, 10 to 14 the plr[52] values paired with them, and
    * 5 to 9 the five most recent scores, newest first. AGAW_LastRank gets the new place or -1.
    */
   public final int p_GotoMenu() {
      int t_placed=0;
      int t_board=0;
      int t_t=0;
      bb_agaw.g_Goto(0,-1);
      bb_agaw.g_StopTune();
      bb_agaw.g_LockKeys();
      bb_agaw.g_AGAW_LastRank=-1;
      bb_agaw.g_AGAW_LastPlay=bb_agaw.g_AGAW_GameType;
      t_board=bb_agaw.g_AGAW_GameType*20;
      t_placed=-1;
      // The first slot holding a smaller score wins, so a tie ranks below the earlier equal score.
      // Example: top five 90, 80, 70, 60, 50 with a score of 75 gives place 2.
      for(t_t=0;t_t<=4;t_t=t_t+1){
         if(t_placed==-1 && bb_agaw.g_AGAW_Score[t_board+t_t]<bb_agaw.g_plr[50]){
            t_placed=t_t;
         }
      }
      bb_agaw.g_AGAW_LastRank=t_placed;
      if(t_placed>-1){
         t_t=4;
         // Shifts entries below the new place down one, dropping the old fifth, for both score and
         // paired value. Example place 2: slot 4 takes 3, slot 3 takes 2, then slot 2 takes the
         // new score.
         while(t_t>=t_placed+1){
            bb_agaw.g_AGAW_Score[t_board+t_t]=bb_agaw.g_AGAW_Score[t_t-1+t_board];
            bb_agaw.g_AGAW_Score[t_board+t_t+10]=bb_agaw.g_AGAW_Score[t_t-1+t_board+10];
            t_t=t_t-1;
         }
         bb_agaw.g_AGAW_Score[t_board+t_placed]=(int)bb_agaw.g_plr[50];
         bb_agaw.g_AGAW_Score[t_board+t_placed+10]=(int)bb_agaw.g_plr[52];
      }
      // The recent list shifts slots 5 to 8 into 6 to 9 and the new score goes to slot 5 whether
      // or not it ranked.
      t_t=4;
      while(t_t>=1){
         bb_agaw.g_AGAW_Score[t_board+5+t_t]=bb_agaw.g_AGAW_Score[t_board+4+t_t];
         t_t=t_t-1;
      }
      bb_agaw.g_AGAW_Score[t_board+5]=(int)bb_agaw.g_plr[50];
      // Set[5] counts finished games; scores are sent on the 1st, 6th, 11th game and so on, and on
      // any new best.
      bb_agaw.g_AGAW_Set[5]=bb_agaw.g_AGAW_Set[5]+1;
      if(bb_agaw.g_AGAW_Set[5]%5==1 || t_placed==0){
         p_SendScores(0);
      }
      bb_agaw.g_Save();
      return 0;
   }
   /**
    * Sets up a fresh level: picks level data through g_Rand(0,299), chooses a theme 1 to 4 from
    * the level counter, decodes the tiles into grid, places the player on a random value-1 tile
    * near the middle, resets timers and objects and starts the theme tune. Zeroing plr[77] ends
    * any level-complete sequence in p_Game, and plr[78] at 5 holds off the completion test for
    * five frames. Returns 0.
    */
   public final int p_GetLev() {
      String t_LevDat="";
      int t_gh=0;
      int t_x=0;
      int t_y=0;
      int t_i=0;
      int t_s=0;
      int t_n=0;
      bb_agaw.g_plr[77]=0.0f;
      t_LevDat=bb_levs.g_GetLevDat(bb_agaw.g_Rand(0.0f,299.0f));
      // plr[58] counts levels and is raised below, so themes cycle 1, 2, 3, 4, 1 by level.
      // Example: plr[58] 5 gives 5 % 4 + 1 = 2, loading "tower2" and later tune "Learning2".
      bb_agaw.g_plr[100]=bb_agaw.g_plr[58]%4.0f+1.0f;
      bb_agaw.g_LoadImg(2,"tower"+String.valueOf((int)Math.floor(bb_agaw.g_plr[100])),16,128,4);
      bb_agaw.g_plr[78]=5.0f;
      t_n=0;
      t_gh=28;
      // Level data holds one digit per tile, 38 columns by 28 rows
      for(t_y=0;t_y<=27;t_y=t_y+1){
         for(t_x=0;t_x<=37;t_x=t_x+1){
            // Subtracting 48, the code of '0', turns each digit into its value; the data must hold
            // at least 1064 characters (38 × 28) or charAt throws. Rows sit 50 cells apart though
            // 38 columns are used, and each cell has 10 floats: slot 0 is the tile value, slot 9
            // the step distance used in p_Game.
            t_s=t_LevDat.charAt(t_n)-48;
            bb_agaw.g_grid[(t_y*50+t_x)*10]=t_s;
            t_n=t_n+1;
         }
      }
      bb_agaw.g_plr[1]=0.0f;
      bb_agaw.g_plr[2]=0.0f;
      // The start search covers columns 17 to 21 and begins with row 14 only; a 1-in-20 draw on
      // each try widens the row band by one on each side, down to t_s 2 (rows 2 to 26). It stops
      // only on a value-1 tile, so the level must have one in that area.
      t_s=t_gh/2;
      do{
         t_i=0;
         if(bb_random.g_Rnd2(0.0f,20.0f)<1.0f){
            t_s-=1;
         }
         if(t_s<2){
            t_s=2;
         }
         t_x=bb_agaw.g_Rand(17,21);
         t_y=bb_agaw.g_Rand(t_s,t_gh-t_s);
         if(bb_agaw.g_grid[(t_y*50+t_x)*10]==1.0f){
            t_i=1;
            bb_agaw.g_plr[1]=t_x;
            bb_agaw.g_plr[2]=t_y;
         }
      }while(!(t_i==1));
      bb_agaw.g_plr[3]=0.0f;
      bb_agaw.g_plr[4]=0.0f;
      // The counter rises after the theme pick, so the first level (plr[58] 0 from p_GotoGame)
      // uses theme 1 and leaves the counter at 1.
      bb_agaw.g_plr[58]=bb_agaw.g_plr[58]+1.0f;
      // plr[14] starts the player a screen height above its tile; plr[61] is time left in frames
      // (7259, about two minutes at the 60 update rate set in p_OnCreate); plr[62] 90 is the tile
      // drop-in countdown.
      bb_agaw.g_plr[14]=-bb_agaw.g_jscrh;
      bb_agaw.g_plr[61]=7259.0f;
      bb_agaw.g_plr[62]=90.0f;
      bb_agaw.g_ResetObjs();
      bb_agaw.g_PlayTune("Learning"+String.valueOf((int)Math.floor(bb_agaw.g_plr[100])),1);
      return 0;
   }
   /**
    * Runs one frame of play. The main block runs only while the level is neither complete
    * (plr[77]) nor in its start guard (plr[78]): it draws tiles, moves and draws the player, reads
    * input, runs the clock, rebuilds step distances, updates enemies and pickups and may spawn one
    * object. Then, if no value-1 tile was counted, the level-complete sequence shows, drains the
    * remaining time into score and calls p_GetLev after 300 frames. Scores are drawn last. Returns
    * 0.
    */
   public final int p_Game() {
      int t_gw=0;
      int t_gapw=0;
      int t_gaph=0;
      float t_cx=0;
      float t_cy=0;
      float t_dx=0;
      float t_dy=0;
      int t_bads=0;
      int t_tobads=0;
      int t_toptype=0;
      int t_f=0;
      float t_spd=0;
      int t_t=0;
      int t_i=0;
      int t_n=0;
      int t_closer=0;
      int t_here=0;
      int t_e=0;
      float t_dy2=0;
      int t_e2=0;
      int t_e3=0;
      int t_tot=0;
      int t_white=0;
      int t_fail=0;
      float t_dy1=0;
      int t_x=0;
      int t_y=0;
      int t_s=0;
      float t_a=0;
      int t_stat=0;
      // Background colour follows the theme in plr[100]; any value outside 1 to 4 falls back to
      // black.
      if(bb_agaw.g_plr[100]==1.0f){
         bb_agaw.g_SetCLSCol(40,120,180,1.0f);
      }else{
         if(bb_agaw.g_plr[100]==2.0f){
            bb_agaw.g_SetCLSCol(0,0,0,1.0f);
         }else{
            if(bb_agaw.g_plr[100]==3.0f){
               bb_agaw.g_SetCLSCol(0,80,0,1.0f);
            }else{
               if(bb_agaw.g_plr[100]==4.0f){
                  bb_agaw.g_SetCLSCol(120,0,0,1.0f);
               }else{
                  bb_agaw.g_SetCLSCol(0,0,0,1.0f);
               }
            }
         }
      }
      // t_stat 0 (set while tiles still fall) blocks spawning; t_white counts value-1 tiles drawn
      // this frame.
      t_stat=1;
      t_white=0;
      if(bb_agaw.g_plr[78]>0.0f){
         bb_agaw.g_plr[78]=bb_agaw.g_plr[78]-1.0f;
      }
      // t_white stays 0 when this block is skipped, so once completion starts (plr[77] at 1 or
      // more) the complete branch below keeps running each frame; plr[78] keeps that branch from
      // firing in the first frames, before any tile has been counted.
      if(bb_agaw.g_plr[77]<1.0f && bb_agaw.g_plr[78]<1.0f){
         float t_dx2=0;
         // The board is 38 by 28; tiles sit 11 pixels apart across and 12 down, and each row below
         // 16 is shifted 3 more pixels left, giving a slanted view.
         t_gw=38;
         t_gapw=11;
         t_gaph=12;
         t_cx=bb_agaw.g_jscrw/2;
         t_cy=bb_agaw.g_jscrh-16.0f-324;
         bb_agaw.g_plr[62]=bb_agaw.g_plr[62]-1.0f;
         if(bb_agaw.g_plr[62]<1.0f){
            bb_agaw.g_plr[62]=0.0f;
         }
         // plr[65] is the power timer: while above 0 enemies freeze and can be eaten; the paused
         // tune resumes in its last 5 frames if AGAW_MusicPlaying is 2, and plr[66], the eat
         // chain, resets when it ends. plr[67] is the grace timer after a hit.
         bb_agaw.g_plr[65]=bb_agaw.g_plr[65]-1.0f;
         if(bb_agaw.g_plr[65]<5.0f && bb_agaw.g_AGAW_MusicPlaying==2){
            bb_agaw.g_ResumeTune();
         }
         if(bb_agaw.g_plr[65]<1.0f){
            bb_agaw.g_plr[65]=0.0f;
            bb_agaw.g_plr[66]=0.0f;
         }
         bb_agaw.g_plr[67]=bb_agaw.g_plr[67]-1.0f;
         if(bb_agaw.g_plr[67]<1.0f){
            bb_agaw.g_plr[67]=0.0f;
         }
         if(bb_agaw.g_plr[62]>0.0f){
            t_stat=0;
         }
         for(t_x=0;t_x<=37;t_x=t_x+1){
            for(t_y=0;t_y<=27;t_y=t_y+1){
               // Tile drop-in offset is (plr[62] - 66 + x + y) × 32, floored at 0, so tiles with a
               // larger x + y start higher and settle later. Example: x + y = 0 with plr[62] 70
               // sits 128 pixels low and settles at plr[62] 66; corner 37,27 settles at 2.
               t_i=(t_y*50+t_x)*10;
               t_dx=(t_x-t_gw/2)*t_gapw+t_cx+3.0f*(16.0f-t_y);
               t_dy=(bb_agaw.g_plr[62]-(66-(t_y+t_x)))*32.0f;
               if(t_dy<0.0f){
                  t_dy=0.0f;
               }
               t_dy=t_dy+t_y*t_gaph+t_cy;
               // Values 1 to 3 draw frames 0 to 2 of image 2; 0 is a hole and draws nothing.
               t_s=(int)(bb_agaw.g_grid[t_i]-1.0f);
               if(t_s>-1 && t_s<3){
                  bb_agaw.g_DrawImg(2,t_dx,t_dy,t_s);
               }
               if(bb_agaw.g_grid[t_i]==1.0f){
                  t_white=t_white+1;
               }
               // Slot 9 is cleared on every cell before the player's tile is marked 1 below, so
               // each frame's distances start fresh.
               bb_agaw.g_grid[t_i+9]=0.0f;
            }
         }
         // The player's position is its tile plus the fractional step in plr[3] and plr[4];
         // plr[14] is the drop-in offset, rising 8 per frame to 0, and plr[17] is a hop angle
         // whose sine lifts the sprite up to 10 pixels.
         t_dx2=(bb_agaw.g_plr[1]+bb_agaw.g_plr[3]-t_gw/2.0f)*t_gapw+t_cx+3.0f*(16.0f-(bb_agaw.g_plr[2]+bb_agaw.g_plr[4]));
         t_dy=(bb_agaw.g_plr[2]+bb_agaw.g_plr[4])*t_gaph+t_cy;
         t_dy=t_dy+bb_agaw.g_plr[14]-64.0f;
         t_dy1=t_dy-(float)Math.sin(bb_agaw.g_plr[17]*bb_std_lang.D2R)*10.0f;
         bb_agaw.g_plr[14]=bb_agaw.g_plr[14]+8.0f;
         if(bb_agaw.g_plr[14]>0.0f){
            bb_agaw.g_plr[14]=0.0f;
         }
         bb_agaw.g_Alpha(1.0f);
         // During the 120-frame grace period alpha cycles every 45 frames: 0.8 for remainders up
         // to 15, 0.6 above 15, 0.3 above 30.
         if(bb_agaw.g_plr[67]>0.0f){
            if(bb_agaw.g_plr[67]%45.0f>15.0f){
               bb_agaw.g_Alpha(0.6f);
            }
            if(bb_agaw.g_plr[67]%45.0f>30.0f){
               bb_agaw.g_Alpha(0.3f);
            }
            if(bb_agaw.g_plr[67]%45.0f<=15.0f){
               bb_agaw.g_Alpha(0.8f);
            }
         }
         // plr[51] is lives; below 0 the game ends with code 0, and the frog is drawn only while
         // lives are 0 or more.
         if(bb_agaw.g_plr[51]<0.0f){
            bb_agaw.g_EndGame(0);
         }
         if(bb_agaw.g_plr[51]>-1.0f){
            bb_agaw.g_DrawImg(1,t_dx2,t_dy1,0);
         }
         // A step grows by 0.125 per frame, so a tile takes 8 frames, and the hop angle drops 22.5
         // degrees per frame to reach 0 at the same time. Example: plr[3] set to -0.125 becomes
         // -0.25 and so on, reaching -1.0 on the seventh update, when x drops by one and the
         // fraction resets.
         t_spd=0.125f;
         bb_agaw.g_plr[17]=bb_agaw.g_plr[17]-180.0f*t_spd;
         if(bb_agaw.g_plr[17]<0.0f){
            bb_agaw.g_plr[17]=0.0f;
         }
         if(bb_agaw.g_plr[3]<0.0f){
            bb_agaw.g_plr[3]=bb_agaw.g_plr[3]-t_spd;
            if(bb_agaw.g_plr[3]<=-1.0f){
               bb_agaw.g_plr[3]=0.0f;
               bb_agaw.g_plr[1]=(int)Math.floor(bb_agaw.g_plr[1]-1.0f);
            }
         }
         if(bb_agaw.g_plr[4]<0.0f){
            bb_agaw.g_plr[4]=bb_agaw.g_plr[4]-t_spd;
            if(bb_agaw.g_plr[4]<=-1.0f){
               bb_agaw.g_plr[4]=0.0f;
               bb_agaw.g_plr[2]=(int)Math.floor(bb_agaw.g_plr[2]-1.0f);
            }
         }
         if(bb_agaw.g_plr[3]>0.0f){
            bb_agaw.g_plr[3]=bb_agaw.g_plr[3]+t_spd;
            if(bb_agaw.g_plr[3]>=1.0f){
               bb_agaw.g_plr[3]=0.0f;
               bb_agaw.g_plr[1]=(int)Math.floor(bb_agaw.g_plr[1]+1.0f);
            }
         }
         if(bb_agaw.g_plr[4]>0.0f){
            bb_agaw.g_plr[4]=bb_agaw.g_plr[4]+t_spd;
            if(bb_agaw.g_plr[4]>=1.0f){
               bb_agaw.g_plr[4]=0.0f;
               bb_agaw.g_plr[2]=(int)Math.floor(bb_agaw.g_plr[2]+1.0f);
            }
         }
         // The player's tile gets distance 1; landing on a value-1 tile turns it to 2 and gives 1
         // point through g_Gimme, with sound 1 played only when no power is active.
         t_x=(int)bb_agaw.g_plr[1];
         t_y=(int)bb_agaw.g_plr[2];
         t_i=(t_y*50+t_x)*10;
         bb_agaw.g_grid[t_i+9]=1.0f;
         if(bb_agaw.g_grid[t_i]==1.0f){
            bb_agaw.g_grid[t_i]=2.0f;
            if(bb_agaw.g_plr[65]<1.0f){
               bb_agaw.g_PlaySFX(1,-1.0f,1.0f,0.0f);
            }
            bb_agaw.g_Gimme(1,-3717,-3717,1);
         }
         // Steps start only with the player at rest on a tile, fully dropped in, tiles settled,
         // the level not complete and the game not ended; the target must lie on the board and not
         // be a hole.
         if(bb_agaw.g_plr[3]==0.0f && bb_agaw.g_plr[4]==0.0f && bb_agaw.g_plr[14]==0.0f && bb_agaw.g_plr[62]<1.0f && bb_agaw.g_plr[77]==0.0f && bb_agaw.g_AGAW_EndofGame==0){
            // plr[15] records the axis of the last step and the other axis is tested first, so
            // with two keys held the steps alternate and the frog zigzags diagonally. Keys 3 and 5
            // step in x, 0 and 8 in y; each test rechecks that no step has started, so only the
            // first match acts.
            if(bb_agaw.g_plr[15]==0.0f){
               if(bb_agaw.g_PlayKey(3,-2)!=0.0f && t_x>0 && bb_agaw.g_plr[3]==0.0f && bb_agaw.g_plr[4]==0.0f && bb_agaw.g_grid[(t_y*50+(t_x-1))*10]>0.0f){
                  bb_agaw.g_plr[3]=-t_spd;
                  bb_agaw.g_plr[17]=180.0f;
                  bb_agaw.g_plr[15]=1.0f;
               }
               if(bb_agaw.g_PlayKey(5,-2)!=0.0f && t_x<37 && bb_agaw.g_plr[3]==0.0f && bb_agaw.g_plr[4]==0.0f && bb_agaw.g_grid[(t_y*50+(t_x+1))*10]>0.0f){
                  bb_agaw.g_plr[3]=t_spd;
                  bb_agaw.g_plr[17]=180.0f;
                  bb_agaw.g_plr[15]=1.0f;
               }
               if(bb_agaw.g_PlayKey(0,-2)!=0.0f && t_y>0 && bb_agaw.g_plr[3]==0.0f && bb_agaw.g_plr[4]==0.0f && bb_agaw.g_grid[((t_y-1)*50+t_x)*10]>0.0f){
                  bb_agaw.g_plr[4]=-t_spd;
                  bb_agaw.g_plr[17]=180.0f;
                  bb_agaw.g_plr[15]=0.0f;
               }
               if(bb_agaw.g_PlayKey(8,-2)!=0.0f && t_y<27 && bb_agaw.g_plr[3]==0.0f && bb_agaw.g_plr[4]==0.0f && bb_agaw.g_grid[((t_y+1)*50+t_x)*10]>0.0f){
                  bb_agaw.g_plr[4]=t_spd;
                  bb_agaw.g_plr[17]=180.0f;
                  bb_agaw.g_plr[15]=0.0f;
               }
            }
            if(bb_agaw.g_plr[15]==1.0f){
               if(bb_agaw.g_PlayKey(0,-2)!=0.0f && t_y>0 && bb_agaw.g_plr[3]==0.0f && bb_agaw.g_plr[4]==0.0f && bb_agaw.g_grid[((t_y-1)*50+t_x)*10]>0.0f){
                  bb_agaw.g_plr[4]=-t_spd;
                  bb_agaw.g_plr[17]=180.0f;
                  bb_agaw.g_plr[15]=0.0f;
               }
               if(bb_agaw.g_PlayKey(8,-2)!=0.0f && t_y<27 && bb_agaw.g_plr[3]==0.0f && bb_agaw.g_plr[4]==0.0f && bb_agaw.g_grid[((t_y+1)*50+t_x)*10]>0.0f){
                  bb_agaw.g_plr[4]=t_spd;
                  bb_agaw.g_plr[17]=180.0f;
                  bb_agaw.g_plr[15]=0.0f;
               }
               if(bb_agaw.g_PlayKey(3,-2)!=0.0f && t_x>0 && bb_agaw.g_plr[3]==0.0f && bb_agaw.g_plr[4]==0.0f && bb_agaw.g_grid[(t_y*50+(t_x-1))*10]>0.0f){
                  bb_agaw.g_plr[3]=-t_spd;
                  bb_agaw.g_plr[17]=180.0f;
                  bb_agaw.g_plr[15]=1.0f;
               }
               if(bb_agaw.g_PlayKey(5,-2)!=0.0f && t_x<37 && bb_agaw.g_plr[3]==0.0f && bb_agaw.g_plr[4]==0.0f && bb_agaw.g_grid[(t_y*50+(t_x+1))*10]>0.0f){
                  bb_agaw.g_plr[3]=t_spd;
                  bb_agaw.g_plr[17]=180.0f;
                  bb_agaw.g_plr[15]=1.0f;
               }
            }
         }
         // The clock loses one per frame; while plr[71] counts down it also gains 6, a net 5. A
         // time pickup adds 100 to plr[71], worth 500 frames. Below 0 the game ends with code 4.
         bb_agaw.g_plr[61]=bb_agaw.g_plr[61]-1.0f;
         if(bb_agaw.g_plr[71]>0.0f){
            bb_agaw.g_plr[61]=bb_agaw.g_plr[61]+6.0f;
            bb_agaw.g_plr[71]=bb_agaw.g_plr[71]-1.0f;
         }
         if(bb_agaw.g_plr[61]<0.0f){
            bb_agaw.g_EndGame(4);
         }
         if(bb_agaw.g_AGAW_ScreenshotMode==0){
            bb_agaw.g_SetCol(180.0f,255.0f,180.0f,-100.0f);
            bb_agaw.g_Oval(bb_agaw.g_jscrw-32,32.0f,28.0f,28.0f,1.0f,1.0f);
            bb_agaw.g_SetCol(0.0f,180.0f,0.0f,0.5f);
            // The inner ring grows during the last 10 frames of each 60-frame second: remainder 55
            // gives a 31-pixel ring. The hand turns 6 degrees per frame, one turn per second.
            t_s=(int)(bb_agaw.g_plr[61]%60.0f);
            t_s-=50;
            if(t_s<0){
               t_s=0;
            }
            bb_agaw.g_Oval(bb_agaw.g_jscrw-32,32.0f,t_s+26,t_s+26,1.0f,1.0f);
            bb_agaw.g_SetCol(255.0f,255.0f,255.0f,1.0f);
            t_a=bb_agaw.g_plr[61]*6.0f;
            bb_agaw.g_Line(bb_agaw.g_jscrw-32,32.0f,bb_agaw.g_jscrw-32+(float)Math.sin(bb_std_lang.D2R*t_a)*15.0f,32.0f-(float)Math.cos(bb_std_lang.D2R*t_a)*15.0f);
            bb_agaw.g_ResetDraw();
            bb_agaw.g_SetSize(0.5f,-37171);
            // Minutes and seconds come from whole seconds at 60 frames each, and minutes show one
            // digit. Example: 7259 frames is 120 whole seconds, shown as "2:00".
            int t_m=(int)Math.floor((float)Math.floor(bb_agaw.g_plr[61]/60.0f)/60.0f);
            t_s=(int)((float)Math.floor(bb_agaw.g_plr[61]/60.0f)%60.0f);
            if(t_m<0){
               t_m=0;
            }
            if(t_s<0){
               t_s=0;
            }
            bb_agaw.g_Text(bb_agaw.g_jscrw-48,32.0f,bb_agaw.g_Right("0"+String.valueOf(t_m),1)+":"+bb_agaw.g_Right("00"+String.valueOf(t_s),2),2.0f,1.0f,0.0f,0.0f);
         }
         // Spread step distances from the player's tile through slot 9 of each grid cell
         for(t_n=2;t_n<=16;t_n=t_n+1){
            for(t_x=0;t_x<=37;t_x=t_x+1){
               for(t_y=0;t_y<=27;t_y=t_y+1){
                  // Each pass n gives distance n to tiles still at 0 that touch a tile at n-1; new
                  // marks are n, so a pass cannot chain, and after passes 2 to 16 tiles within 15
                  // steps hold 2 to 16 while farther or cut-off tiles keep 0. Holes are never
                  // marked. Example: a tile two walkable steps away gets 3.
                  if(bb_agaw.g_grid[(t_y*50+t_x)*10]>0.0f){
                     if(t_x>0){
                        if(bb_agaw.g_grid[(t_y*50+(t_x-1))*10]>0.0f && bb_agaw.g_grid[(t_y*50+(t_x-1))*10+9]==t_n-1 && bb_agaw.g_grid[(t_y*50+t_x)*10+9]==0.0f){
                           bb_agaw.g_grid[(t_y*50+t_x)*10+9]=t_n;
                        }
                     }
                     if(t_y>0){
                        if(bb_agaw.g_grid[((t_y-1)*50+t_x)*10]>0.0f && bb_agaw.g_grid[((t_y-1)*50+t_x)*10+9]==t_n-1 && bb_agaw.g_grid[(t_y*50+t_x)*10+9]==0.0f){
                           bb_agaw.g_grid[(t_y*50+t_x)*10+9]=t_n;
                        }
                     }
                     if(t_x<37){
                        if(bb_agaw.g_grid[(t_y*50+(t_x+1))*10]>0.0f && bb_agaw.g_grid[(t_y*50+(t_x+1))*10+9]==t_n-1 && bb_agaw.g_grid[(t_y*50+t_x)*10+9]==0.0f){
                           bb_agaw.g_grid[(t_y*50+t_x)*10+9]=t_n;
                        }
                     }
                     if(t_y<27){
                        if(bb_agaw.g_grid[((t_y+1)*50+t_x)*10]>0.0f && bb_agaw.g_grid[((t_y+1)*50+t_x)*10+9]==t_n-1 && bb_agaw.g_grid[(t_y*50+t_x)*10+9]==0.0f){
                           bb_agaw.g_grid[(t_y*50+t_x)*10+9]=t_n;
                        }
                     }
                  }
               }
            }
         }
         t_bads=0;
         t_tot=0;
         // Scans all 21 object slots of 10 floats: 0 type, 1 and 2 tile, 3 and 4 step fraction, 5
         // animation frame, 6 speed, 7 chosen direction, 8 last direction, 9 drop-in offset. Types
         // 11 to 13 are pickups, 1 to 9 enemies, 0 free; t_tot counts both kinds and t_bads only
         // enemies.
         for(t_n=0;t_n<=20;t_n=t_n+1){
            t_i=t_n*10;
            if(bb_agaw.g_obj[t_i]>10.0f && bb_agaw.g_obj[t_i]<20.0f){
               t_tot=t_tot+1;
               // Pickups pulse their scale with a sine of the clock, each slot offset by 135
               // degrees.
               bb_agaw.g_SetSize((float)Math.sin((bb_app.g_Millisecs()/4+t_n*135)*bb_std_lang.D2R),1.0f);
               t_dx2=(bb_agaw.g_obj[t_i+1]+bb_agaw.g_obj[t_i+3]-t_gw/2.0f)*t_gapw+t_cx+3.0f*(16.0f-(bb_agaw.g_obj[t_i+2]+bb_agaw.g_obj[t_i+4]));
               t_dy2=(bb_agaw.g_obj[t_i+2]+bb_agaw.g_obj[t_i+4])*t_gaph+t_cy-64.0f-8.0f;
               t_dy2+=bb_agaw.g_obj[t_i+9];
               // Drop-in: slot 9 starts at -100 and rises 4 per frame to 0, so alpha fades in from
               // 0 as the pickup lands.
               bb_agaw.g_obj[t_i+9]=bb_agaw.g_obj[t_i+9]+4.0f;
               if(bb_agaw.g_obj[t_i+9]>0.0f){
                  bb_agaw.g_obj[t_i+9]=0.0f;
               }
               bb_agaw.g_Alpha(1.0f+bb_agaw.g_obj[t_i+9]*0.01f);
               // Pickup types 11 to 13 draw frames 14 to 16 of image 1.
               t_s=(int)(bb_agaw.g_obj[t_i]-11+14);
               bb_agaw.g_DrawImg(1,t_dx2,t_dy2,t_s);
               // Pickups are collected within 1.5 tiles on both axes: 11 gives 25 points, 12 adds
               // 100 to the time bonus plr[71], 13 starts 300 frames of power and pauses the tune.
               // The slot is then freed.
               if(bb_math.g_Abs2(bb_agaw.g_plr[1]+bb_agaw.g_plr[3]-(bb_agaw.g_obj[t_i+1]+bb_agaw.g_obj[t_i+3]))<1.5f && bb_math.g_Abs2(bb_agaw.g_plr[2]+bb_agaw.g_plr[4]-(bb_agaw.g_obj[t_i+2]+bb_agaw.g_obj[t_i+4]))<1.5f){
                  if(bb_agaw.g_obj[t_i]==11){
                     bb_agaw.g_Gimme(25,t_dx2,t_dy2-16,1);
                     bb_agaw.g_PlaySFX(7,-1.0f,1.0f,0.0f);
                  }
                  if(bb_agaw.g_obj[t_i]==12){
                     bb_agaw.g_plr[71]=bb_agaw.g_plr[71]+100.0f;
                     bb_agaw.g_PlaySFX(6,1.0f,1.0f,0.0f);
                  }
                  if(bb_agaw.g_obj[t_i]==13){
                     bb_agaw.g_plr[65]=300.0f;
                     bb_agaw.g_PlaySFX(5,1.0f,1.0f,0.0f);
                     bb_agaw.g_PauseTune();
                  }
                  bb_agaw.g_obj[t_i]=0.0f;
               }
            }
            if(bb_agaw.g_obj[t_i]>0.0f && bb_agaw.g_obj[t_i]<10.0f){
               t_bads=t_bads+1;
               t_tot=t_tot+1;
               bb_agaw.g_SetSize(0.5f,-37171);
               bb_agaw.g_Alpha(0.75f);
               // Enemies move only while no power is active; the animation frame advances by half
               // the speed and wraps below 7, and the step fraction grows by speed × 0.125 per
               // frame. Example: speed 0.64 gives 0.08 per frame, so a tile takes about 13 frames.
               if(bb_agaw.g_plr[65]<1.0f){
                  bb_agaw.g_obj[t_i+5]=(bb_agaw.g_obj[t_i+5]+bb_agaw.g_obj[t_i+6]*0.5f)%7;
                  if(bb_agaw.g_obj[t_i+3]>0.0f){
                     bb_agaw.g_obj[t_i+3]=bb_agaw.g_obj[t_i+3]+bb_agaw.g_obj[t_i+6]*t_spd;
                     if(bb_agaw.g_obj[t_i+3]>=1.0f){
                        bb_agaw.g_obj[t_i+3]=0.0f;
                        bb_agaw.g_obj[t_i+1]=(int)Math.floor(bb_agaw.g_obj[t_i+1]+1.0f);
                     }
                  }
                  if(bb_agaw.g_obj[t_i+4]>0.0f){
                     bb_agaw.g_obj[t_i+4]=bb_agaw.g_obj[t_i+4]+bb_agaw.g_obj[t_i+6]*t_spd;
                     if(bb_agaw.g_obj[t_i+4]>=1.0f){
                        bb_agaw.g_obj[t_i+4]=0.0f;
                        bb_agaw.g_obj[t_i+2]=(int)Math.floor(bb_agaw.g_obj[t_i+2]+1.0f);
                     }
                  }
                  if(bb_agaw.g_obj[t_i+3]<0.0f){
                     bb_agaw.g_obj[t_i+3]=bb_agaw.g_obj[t_i+3]-bb_agaw.g_obj[t_i+6]*t_spd;
                     if(bb_agaw.g_obj[t_i+3]<=-1.0f){
                        bb_agaw.g_obj[t_i+3]=0.0f;
                        bb_agaw.g_obj[t_i+1]=(int)Math.floor(bb_agaw.g_obj[t_i+1]-1.0f);
                     }
                  }
                  if(bb_agaw.g_obj[t_i+4]<0.0f){
                     bb_agaw.g_obj[t_i+4]=bb_agaw.g_obj[t_i+4]-bb_agaw.g_obj[t_i+6]*t_spd;
                     if(bb_agaw.g_obj[t_i+4]<=-1.0f){
                        bb_agaw.g_obj[t_i+4]=0.0f;
                        bb_agaw.g_obj[t_i+2]=(int)Math.floor(bb_agaw.g_obj[t_i+2]-1.0f);
                     }
                  }
               }
               t_x=(int)bb_agaw.g_obj[t_i+1];
               t_y=(int)bb_agaw.g_obj[t_i+2];
               // Direction codes are 1 for y-1, 2 for x+1, 3 for y+1 and 4 for x-1. With none
               // chosen a random one is drawn, and a reversal of the last move is rejected,
               // leaving 0 to draw again next frame; the step fraction is reset.
               if(bb_agaw.g_obj[t_i+7]==0.0f){
                  bb_agaw.g_obj[t_i+7]=bb_agaw.g_Rand(1.0f,4.0f);
                  if(bb_agaw.g_obj[t_i+7]==1.0f && bb_agaw.g_obj[t_i+8]==3.0f){
                     bb_agaw.g_obj[t_i+7]=0.0f;
                  }
                  if(bb_agaw.g_obj[t_i+7]==3.0f && bb_agaw.g_obj[t_i+8]==1.0f){
                     bb_agaw.g_obj[t_i+7]=0.0f;
                  }
                  if(bb_agaw.g_obj[t_i+7]==4.0f && bb_agaw.g_obj[t_i+8]==2.0f){
                     bb_agaw.g_obj[t_i+7]=0.0f;
                  }
                  if(bb_agaw.g_obj[t_i+7]==2.0f && bb_agaw.g_obj[t_i+8]==4.0f){
                     bb_agaw.g_obj[t_i+7]=0.0f;
                  }
                  bb_agaw.g_obj[t_i+3]=0.0f;
                  bb_agaw.g_obj[t_i+4]=0.0f;
               }
               // t_closer becomes the neighbour with the smallest nonzero distance below the
               // current tile's, tested left, up, right, down against the running best, so ties
               // keep the earlier one. It stays 0 mid-step or when the enemy's tile is off the
               // distance map.
               t_closer=0;
               t_here=(int)bb_agaw.g_grid[(t_y*50+t_x)*10+9];
               if(t_here>0){
                  if(bb_agaw.g_obj[t_i+3]==0.0f && bb_agaw.g_obj[t_i+4]==0.0f){
                     if(t_x>0){
                        if(bb_agaw.g_grid[(t_y*50+(t_x-1))*10+9]<t_here && bb_agaw.g_grid[(t_y*50+(t_x-1))*10+9]>0.0f){
                           t_closer=4;
                           t_here=(int)bb_agaw.g_grid[(t_y*50+(t_x-1))*10+9];
                        }
                     }
                     if(t_y>0){
                        if(bb_agaw.g_grid[((t_y-1)*50+t_x)*10+9]<t_here && bb_agaw.g_grid[((t_y-1)*50+t_x)*10+9]>0.0f){
                           t_closer=1;
                           t_here=(int)bb_agaw.g_grid[((t_y-1)*50+t_x)*10+9];
                        }
                     }
                     if(t_x<37){
                        if(bb_agaw.g_grid[(t_y*50+(t_x+1))*10+9]<t_here && bb_agaw.g_grid[(t_y*50+(t_x+1))*10+9]>0.0f){
                           t_closer=2;
                           t_here=(int)bb_agaw.g_grid[(t_y*50+(t_x+1))*10+9];
                        }
                     }
                     if(t_y<27){
                        if(bb_agaw.g_grid[((t_y+1)*50+t_x)*10+9]<t_here && bb_agaw.g_grid[((t_y+1)*50+t_x)*10+9]>0.0f){
                           t_closer=3;
                           t_here=(int)bb_agaw.g_grid[((t_y+1)*50+t_x)*10+9];
                        }
                     }
                  }
               }
               // Chase chance by type: below 6 a draw under 0.3 out of 0 to 4, type 6 a draw under
               // 0.7 out of 1, type 7 every time.
               if(bb_agaw.g_obj[t_i]<6.0f && bb_random.g_Rnd2(0.0f,4.0f)<0.3f && t_closer>0){
                  bb_agaw.g_obj[t_i+7]=t_closer;
               }
               if(bb_agaw.g_obj[t_i]==6.0f && bb_random.g_Rnd2(0.0f,1.0f)<0.7f && t_closer>0){
                  bb_agaw.g_obj[t_i+7]=t_closer;
               }
               if(bb_agaw.g_obj[t_i]==7.0f && t_closer>0){
                  bb_agaw.g_obj[t_i+7]=t_closer;
               }
               // Each direction block starts a step only at rest, moving onto tile values 1 or 2
               // and failing at the edge or a hole; slot 8 keeps the direction for the reversal
               // test. On failure type 1 may take the next code up (1 to 2, 4 to 1) and type 2 the
               // next code down, each on a 0.5 draw, and any type may chase, with extra chances
               // for types 3, 4 and 5.
               t_fail=0;
               if(bb_agaw.g_obj[t_i+7]==1.0f && t_y==0){
                  t_fail=1;
               }
               if(bb_agaw.g_obj[t_i+7]==1.0f && t_y>0 && bb_agaw.g_obj[t_i+3]==0.0f && bb_agaw.g_obj[t_i+4]==0.0f){
                  bb_agaw.g_obj[t_i+8]=bb_agaw.g_obj[t_i+7];
                  if(bb_agaw.g_grid[((t_y-1)*50+t_x)*10]==1.0f || bb_agaw.g_grid[((t_y-1)*50+t_x)*10]==2.0f){
                     bb_agaw.g_obj[t_i+4]=-(bb_agaw.g_obj[t_i+6]*t_spd);
                  }
                  if(bb_agaw.g_grid[((t_y-1)*50+t_x)*10]==0.0f){
                     t_fail=1;
                  }
               }
               if(t_fail==1){
                  bb_agaw.g_obj[t_i+7]=0.0f;
                  if(bb_agaw.g_obj[t_i]==1.0f && bb_random.g_Rnd2(0.0f,1.0f)<0.5f){
                     bb_agaw.g_obj[t_i+7]=2.0f;
                  }
                  if(bb_agaw.g_obj[t_i]==2.0f && bb_random.g_Rnd2(0.0f,1.0f)<0.5f){
                     bb_agaw.g_obj[t_i+7]=4.0f;
                  }
                  if(t_closer>0 && bb_random.g_Rnd2(0.0f,1.0f)<0.1f){
                     bb_agaw.g_obj[t_i+7]=t_closer;
                  }
                  if(t_closer>0 && bb_random.g_Rnd2(0.0f,1.0f)<0.25f && bb_agaw.g_obj[t_i]==3.0f){
                     bb_agaw.g_obj[t_i+7]=t_closer;
                  }
                  if(t_closer>0 && bb_random.g_Rnd2(0.0f,1.0f)<0.5f && bb_agaw.g_obj[t_i]==4.0f){
                     bb_agaw.g_obj[t_i+7]=t_closer;
                  }
                  if(t_closer>0 && bb_random.g_Rnd2(0.0f,1.0f)<0.75f && bb_agaw.g_obj[t_i]==5.0f){
                     bb_agaw.g_obj[t_i+7]=t_closer;
                  }
               }
               t_fail=0;
               if(bb_agaw.g_obj[t_i+7]==2.0f && t_x==37){
                  t_fail=1;
               }
               if(bb_agaw.g_obj[t_i+7]==2.0f && t_x<37 && bb_agaw.g_obj[t_i+3]==0.0f && bb_agaw.g_obj[t_i+4]==0.0f){
                  bb_agaw.g_obj[t_i+8]=bb_agaw.g_obj[t_i+7];
                  if(bb_agaw.g_grid[(t_y*50+(t_x+1))*10]==1.0f || bb_agaw.g_grid[(t_y*50+(t_x+1))*10]==2.0f){
                     bb_agaw.g_obj[t_i+3]=bb_agaw.g_obj[t_i+6]*t_spd;
                  }
                  if(bb_agaw.g_grid[(t_y*50+(t_x+1))*10]==0.0f){
                     t_fail=1;
                  }
               }
               if(t_fail==1){
                  bb_agaw.g_obj[t_i+7]=0.0f;
                  if(bb_agaw.g_obj[t_i]==1.0f && bb_random.g_Rnd2(0.0f,1.0f)<0.5f){
                     bb_agaw.g_obj[t_i+7]=3.0f;
                  }
                  if(bb_agaw.g_obj[t_i]==2.0f && bb_random.g_Rnd2(0.0f,1.0f)<0.5f){
                     bb_agaw.g_obj[t_i+7]=1.0f;
                  }
                  if(t_closer>0 && bb_random.g_Rnd2(0.0f,1.0f)<0.1f){
                     bb_agaw.g_obj[t_i+7]=t_closer;
                  }
                  if(t_closer>0 && bb_random.g_Rnd2(0.0f,1.0f)<0.25f && bb_agaw.g_obj[t_i]==3.0f){
                     bb_agaw.g_obj[t_i+7]=t_closer;
                  }
                  if(t_closer>0 && bb_random.g_Rnd2(0.0f,1.0f)<0.5f && bb_agaw.g_obj[t_i]==4.0f){
                     bb_agaw.g_obj[t_i+7]=t_closer;
                  }
                  if(t_closer>0 && bb_random.g_Rnd2(0.0f,1.0f)<0.75f && bb_agaw.g_obj[t_i]==5.0f){
                     bb_agaw.g_obj[t_i+7]=t_closer;
                  }
               }
               t_fail=0;
               if(bb_agaw.g_obj[t_i+7]==3.0f && t_y==27){
                  t_fail=1;
               }
               if(bb_agaw.g_obj[t_i+7]==3.0f && t_y<27 && bb_agaw.g_obj[t_i+3]==0.0f && bb_agaw.g_obj[t_i+4]==0.0f){
                  bb_agaw.g_obj[t_i+8]=bb_agaw.g_obj[t_i+7];
                  if(bb_agaw.g_grid[((t_y+1)*50+t_x)*10]==1.0f || bb_agaw.g_grid[((t_y+1)*50+t_x)*10]==2.0f){
                     bb_agaw.g_obj[t_i+4]=bb_agaw.g_obj[t_i+6]*t_spd;
                  }
                  if(bb_agaw.g_grid[((t_y+1)*50+t_x)*10]==0.0f){
                     t_fail=1;
                  }
               }
               if(t_fail==1){
                  bb_agaw.g_obj[t_i+7]=0.0f;
                  if(bb_agaw.g_obj[t_i]==1.0f && bb_random.g_Rnd2(0.0f,1.0f)<0.5f){
                     bb_agaw.g_obj[t_i+7]=4.0f;
                  }
                  if(bb_agaw.g_obj[t_i]==2.0f && bb_random.g_Rnd2(0.0f,1.0f)<0.5f){
                     bb_agaw.g_obj[t_i+7]=2.0f;
                  }
                  if(t_closer>0 && bb_random.g_Rnd2(0.0f,1.0f)<0.1f){
                     bb_agaw.g_obj[t_i+7]=t_closer;
                  }
                  if(t_closer>0 && bb_random.g_Rnd2(0.0f,1.0f)<0.25f && bb_agaw.g_obj[t_i]==3.0f){
                     bb_agaw.g_obj[t_i+7]=t_closer;
                  }
                  if(t_closer>0 && bb_random.g_Rnd2(0.0f,1.0f)<0.5f && bb_agaw.g_obj[t_i]==4.0f){
                     bb_agaw.g_obj[t_i+7]=t_closer;
                  }
                  if(t_closer>0 && bb_random.g_Rnd2(0.0f,1.0f)<0.75f && bb_agaw.g_obj[t_i]==5.0f){
                     bb_agaw.g_obj[t_i+7]=t_closer;
                  }
               }
               t_fail=0;
               if(bb_agaw.g_obj[t_i+7]==4.0f && t_x==0){
                  t_fail=1;
               }
               if(bb_agaw.g_obj[t_i+7]==4.0f && t_x>0 && bb_agaw.g_obj[t_i+3]==0.0f && bb_agaw.g_obj[t_i+4]==0.0f){
                  bb_agaw.g_obj[t_i+8]=bb_agaw.g_obj[t_i+7];
                  if(bb_agaw.g_grid[(t_y*50+(t_x-1))*10]==1.0f || bb_agaw.g_grid[(t_y*50+(t_x-1))*10]==2.0f){
                     bb_agaw.g_obj[t_i+3]=-(bb_agaw.g_obj[t_i+6]*t_spd);
                  }
                  if(bb_agaw.g_grid[(t_y*50+(t_x-1))*10]==0.0f){
                     t_fail=1;
                  }
               }
               if(t_fail==1){
                  bb_agaw.g_obj[t_i+7]=0.0f;
                  if(bb_agaw.g_obj[t_i]==1.0f && bb_random.g_Rnd2(0.0f,1.0f)<0.5f){
                     bb_agaw.g_obj[t_i+7]=1.0f;
                  }
                  if(bb_agaw.g_obj[t_i]==2.0f && bb_random.g_Rnd2(0.0f,1.0f)<0.5f){
                     bb_agaw.g_obj[t_i+7]=3.0f;
                  }
                  if(t_closer>0 && bb_random.g_Rnd2(0.0f,1.0f)<0.1f){
                     bb_agaw.g_obj[t_i+7]=t_closer;
                  }
                  if(t_closer>0 && bb_random.g_Rnd2(0.0f,1.0f)<0.25f && bb_agaw.g_obj[t_i]==3.0f){
                     bb_agaw.g_obj[t_i+7]=t_closer;
                  }
                  if(t_closer>0 && bb_random.g_Rnd2(0.0f,1.0f)<0.5f && bb_agaw.g_obj[t_i]==4.0f){
                     bb_agaw.g_obj[t_i+7]=t_closer;
                  }
                  if(t_closer>0 && bb_random.g_Rnd2(0.0f,1.0f)<0.75f && bb_agaw.g_obj[t_i]==5.0f){
                     bb_agaw.g_obj[t_i+7]=t_closer;
                  }
               }
               // Position is recomputed after the move; enemy drop-in rises 6 per frame.
               t_dx2=(bb_agaw.g_obj[t_i+1]+bb_agaw.g_obj[t_i+3]-t_gw/2.0f)*t_gapw+t_cx+3.0f*(16.0f-(bb_agaw.g_obj[t_i+2]+bb_agaw.g_obj[t_i+4]));
               t_dy2=(bb_agaw.g_obj[t_i+2]+bb_agaw.g_obj[t_i+4])*t_gaph+t_cy-64.0f-8.0f;
               t_dy2+=bb_agaw.g_obj[t_i+9];
               bb_agaw.g_obj[t_i+9]=bb_agaw.g_obj[t_i+9]+6.0f;
               if(bb_agaw.g_obj[t_i+9]>0.0f){
                  bb_agaw.g_obj[t_i+9]=0.0f;
               }
               t_s=(int)Math.floor(bb_agaw.g_obj[t_i+5]);
               if(t_s<0){
                  t_s=0;
               }
               if(t_s>6){
                  t_s=6;
               }
               // Each enemy type has 7 frames in image 3, so type 3 on frame 2 draws frame 16.
               t_s=(int)(t_s+(bb_agaw.g_obj[t_i]-1.0f)*7);
               bb_agaw.g_Alpha(0.9f+bb_agaw.g_obj[t_i+9]*0.01f);
               bb_agaw.g_DrawImg(3,t_dx2,t_dy2,t_s);
               // Contact is within 1 tile on both axes. Without power or grace the player loses a
               // life, all 21 slots are cleared, 51 particles burst and 120 grace frames start.
               // With power the enemy is eaten for plr[66]² × 10 points: 10, 40, then 90 for the
               // first three in one power run.
               if(bb_math.g_Abs2(bb_agaw.g_plr[1]+bb_agaw.g_plr[3]-(bb_agaw.g_obj[t_i+1]+bb_agaw.g_obj[t_i+3]))<1.0f && bb_math.g_Abs2(bb_agaw.g_plr[2]+bb_agaw.g_plr[4]-(bb_agaw.g_obj[t_i+2]+bb_agaw.g_obj[t_i+4]))<1.0f){
                  if(bb_agaw.g_plr[65]==0.0f && bb_agaw.g_plr[67]==0.0f){
                     t_e=0;
                     do{
                        bb_agaw.g_ThrowParticle(t_dx2,t_dy2,2,bb_agaw.g_Rand(1.0f,2.0f),bb_random.g_Rnd2(-90.0f,90.0f),bb_random.g_Rnd2(6.0f,12.0f));
                        bb_agaw.g_ThrowParticle(t_dx2,t_dy2,2,bb_agaw.g_Rand(1.0f,2.0f),bb_random.g_Rnd2(-90.0f,90.0f),bb_random.g_Rnd2(4.0f,8.0f));
                        bb_agaw.g_ThrowParticle(t_dx2,t_dy2,2,bb_agaw.g_Rand(1.0f,2.0f),bb_random.g_Rnd2(-90.0f,90.0f),bb_random.g_Rnd2(2.0f,6.0f));
                        t_e=t_e+1;
                     }while(!(t_e>16));
                     t_e2=0;
                     do{
                        bb_agaw.g_obj[t_e2*10]=0.0f;
                        t_e2=t_e2+1;
                     }while(!(t_e2>20));
                     bb_agaw.g_plr[51]=bb_agaw.g_plr[51]-1.0f;
                     bb_agaw.g_PlaySFX(4,-1.0f,1.0f,0.0f);
                     bb_agaw.g_PlaySFX(8,-1.0f,1.0f,0.0f);
                     if(bb_agaw.g_plr[51]<0.0f){
                        bb_agaw.g_PlaySFX(3,1.0f,1.0f,0.0f);
                     }
                     bb_agaw.g_plr[67]=120.0f;
                  }
                  if(bb_agaw.g_plr[65]>0.0f){
                     bb_agaw.g_plr[66]=bb_agaw.g_plr[66]+1.0f;
                     bb_agaw.g_Gimme((int)(bb_agaw.g_plr[66]*bb_agaw.g_plr[66]*10.0f),t_dx2,t_dy2-32,1);
                     bb_agaw.g_PlaySFX(9,-1.0f,1.0f,0.0f);
                     t_e3=0;
                     do{
                        bb_agaw.g_ThrowParticle(t_dx2,t_dy2,2,bb_agaw.g_Rand(5.0f,6.0f),bb_random.g_Rnd2(0.0f,360.0f),bb_random.g_Rnd2(2.0f,6.0f));
                        t_e3=t_e3+1;
                     }while(!(t_e3>15));
                     bb_agaw.g_obj[t_i]=0.0f;
                  }
               }
               bb_agaw.g_SetSize(1.0f,-37171);
               bb_agaw.g_Alpha(1.0f);
            }
         }
         // The enemy cap and top type both grow with AGAW_GameType times the level counter,
         // clamped to 1 to 8 and 1 to 7. Example: GameType 2 on level 3 allows 6 enemies and types
         // up to 6.
         t_tobads=(int)(bb_agaw.g_AGAW_GameType*bb_agaw.g_plr[58]);
         t_toptype=(int)(bb_agaw.g_AGAW_GameType*bb_agaw.g_plr[58]);
         if(t_tobads<1){
            t_tobads=1;
         }
         if(t_tobads>8){
            t_tobads=8;
         }
         if(t_toptype<1){
            t_toptype=1;
         }
         if(t_toptype>7){
            t_toptype=7;
         }
         // A spawn needs a free slot, fewer than cap + 2 objects, settled tiles, a 3-in-200 draw
         // and no power or grace. It tries up to 100 random walkable tiles with distance 0, off
         // the player's 15-step map, and t_t 200 marks success. Slot 0 always gets type 7, and
         // once enemies reach the cap a pickup spawns instead.
         t_f=bb_agaw.g_FreeObj(20,10);
         if(t_f>-1 && t_tot<t_tobads+2 && t_stat==1 && bb_random.g_Rnd2(0.0f,200.0f)<3.0f && bb_agaw.g_plr[65]<1.0f && bb_agaw.g_plr[67]<1.0f){
            t_t=0;
            do{
               t_t=t_t+1;
               t_x=bb_agaw.g_Rand(0.0f,37);
               t_y=bb_agaw.g_Rand(0.0f,27);
               if((bb_agaw.g_grid[(t_y*50+t_x)*10]==1.0f || bb_agaw.g_grid[(t_y*50+t_x)*10]==2.0f) && bb_agaw.g_grid[(t_y*50+t_x)*10+9]==0.0f){
                  t_t=200;
               }
            }while(!(t_t>100));
            if(t_t==200){
               bb_agaw.g_obj[t_f]=bb_agaw.g_Rand(1.0f,t_toptype);
               if(t_f==0){
                  bb_agaw.g_obj[t_f]=7.0f;
               }
               if(t_bads==t_tobads){
                  bb_agaw.g_obj[t_f]=bb_agaw.g_Rand(11.0f,13.0f);
               }
               bb_agaw.g_obj[t_f+1]=t_x;
               bb_agaw.g_obj[t_f+2]=t_y;
               bb_agaw.g_obj[t_f+5]=bb_agaw.g_Rand(0.0f,6.0f);
               bb_agaw.g_obj[t_f+6]=bb_random.g_Rnd2(0.5f,0.8f);
               bb_agaw.g_obj[t_f+7]=0.0f;
               bb_agaw.g_obj[t_f+9]=-100.0f;
            }
         }
      }
      // Level complete once no value-1 tile remains and the start guard is over. plr[77] counts
      // frames of the sequence: at 0 the tune stops and sound 2 plays, after 100 time drains into
      // score, after 300 p_GetLev loads the next level. The bonus shown is a quarter of the time
      // left, matching the drain's rate of one point per 4 frames.
      if(t_white==0 && bb_agaw.g_plr[78]<1.0f){
         bb_agaw.g_SetSize(2.0f,-37171);
         bb_agaw.g_Text(bb_agaw.g_jscrw/2,bb_agaw.g_jscrh*0.25f,"Level Complete",1.0f,1.0f,0.0f,0.0f);
         bb_agaw.g_SetSize(1.0f,-37171);
         bb_agaw.g_Text(bb_agaw.g_jscrw/2,bb_agaw.g_jscrh/2-32,"Bonus",1.0f,1.0f,0.0f,0.0f);
         bb_agaw.g_Text(bb_agaw.g_jscrw/2,bb_agaw.g_jscrh/2+16,String.valueOf((int)Math.floor(bb_agaw.g_plr[61]/4.0f)),1.0f,1.0f,0.0f,0.0f);
         if(bb_agaw.g_plr[77]>100.0f){
            // After 100 frames the time drains in up to two passes per frame, each taking 32 for 8
            // points, 16 for 4 and 4 for 1, a step only while the time left covers it; a remainder
            // under 4 earns nothing. Example: 100 left gives 68, 52, 48 and 13 points in the first
            // pass.
            for(t_n=0;t_n<=1;t_n=t_n+1){
               if(bb_agaw.g_plr[61]>=32.0f){
                  bb_agaw.g_plr[61]=bb_agaw.g_plr[61]-32.0f;
                  bb_agaw.g_plr[50]=bb_agaw.g_plr[50]+8.0f;
               }
               if(bb_agaw.g_plr[61]>=16.0f){
                  bb_agaw.g_plr[61]=bb_agaw.g_plr[61]-16.0f;
                  bb_agaw.g_plr[50]=bb_agaw.g_plr[50]+4.0f;
               }
               if(bb_agaw.g_plr[61]>=4.0f){
                  bb_agaw.g_plr[61]=bb_agaw.g_plr[61]-4.0f;
                  bb_agaw.g_plr[50]=bb_agaw.g_plr[50]+1.0f;
               }
               if(bb_agaw.g_plr[61]<4.0f){
                  bb_agaw.g_plr[61]=0.0f;
               }
            }
         }
         if(bb_agaw.g_plr[77]<1.0f){
            bb_agaw.g_StopTune();
            bb_agaw.g_PlaySFX(2,1.0f,1.0f,0.0f);
         }
         bb_agaw.g_plr[77]=bb_agaw.g_plr[77]+1.0f;
         if(bb_agaw.g_plr[77]>300.0f){
            p_GetLev();
         }
      }
      bb_agaw.g_ShowScores(1,1,0,0,0,0);
      return 0;
   }
   /**
    * Starts a new game: clears state, sets score 0, three lives and level counter 0, loads the
    * first level and calls g_Goto(10,-1); 10 matches the GameMode branch in p_OnUpdate that runs
    * p_Game. The points around screen centre stored here in plr slots 1, 2 and 101 to 502 are
    * followed by p_GetLev, which sets plr[1] and plr[2] again as tile coordinates.
    */
   public final int p_GotoGame() {
      bb_agaw.g_FlushGame(1,1,1);
      bb_agaw.g_plr[1]=bb_agaw.g_jscrw/2-64;
      bb_agaw.g_plr[2]=bb_agaw.g_jscrh/2-64;
      bb_agaw.g_plr[101]=bb_agaw.g_jscrw/2;
      bb_agaw.g_plr[102]=bb_agaw.g_jscrh/2;
      bb_agaw.g_plr[201]=bb_agaw.g_jscrw/2-64;
      bb_agaw.g_plr[202]=bb_agaw.g_jscrh/2;
      bb_agaw.g_plr[301]=bb_agaw.g_jscrw/2;
      bb_agaw.g_plr[302]=bb_agaw.g_jscrh/2-64;
      bb_agaw.g_plr[401]=bb_agaw.g_jscrw/2+64;
      bb_agaw.g_plr[402]=bb_agaw.g_jscrh/2;
      bb_agaw.g_plr[501]=bb_agaw.g_jscrw/2;
      bb_agaw.g_plr[502]=bb_agaw.g_jscrh/2+64;
      bb_agaw.g_plr[50]=0.0f;
      bb_agaw.g_plr[51]=3.0f;
      bb_agaw.g_plr[58]=0.0f;
      p_GetLev();
      bb_agaw.g_Goto(10,-1);
      return 0;
   }
   /**
    * Per-frame driver. While AGAW_Loader is above 0 the loader step runs, and on the frame it
    * reaches 0 the menus also run. With AGAW_OptCred 0, GameMode picks the title screen (0), end
    * of game (1), play (10) or setup (11); OptCred 1, 2 and 3 show options, credits or the name
    * screen instead. A forced send runs after g_Buffer, and async events are pumped last, so HTTP
    * replies are handled at the end of the frame. Returns 0.
    */
   @Override
   public final int p_OnUpdate() {
      bb_agaw.g_Sprtup=0;
      bb_agaw.g_ResetDraw();
      bb_agaw.g_UpdateWorld();
      if(bb_agaw.g_AGAW_Loader>0){
         p_LoadScreen();
      }
      if(bb_agaw.g_AGAW_Loader==0){
         if(bb_agaw.g_AGAW_GameMode!=0){
            // Outside the title screen MenuPos[10] is held at -64 so the panels slide in again on
            // return.
            bb_agaw.g_AGAW_MenuPos[10]=-64;
         }
         if(bb_agaw.g_AGAW_OptCred==0){
            if(bb_agaw.g_AGAW_GameMode==0){
               p_MainMenu();
            }else{
               if(bb_agaw.g_AGAW_GameMode==1){
                  p_GotoMenu();
               }else{
                  if(bb_agaw.g_AGAW_GameMode==10){
                     // An ended game is forced out of pause so p_Game keeps running behind
                     // g_GameOver.
                     if(bb_agaw.g_AGAW_EndofGame>0){
                        bb_agaw.g_AGAW_Paused=0;
                     }
                     if(bb_agaw.g_AGAW_Paused==0){
                        p_Game();
                     }
                     bb_agaw.g_InGame();
                  }else{
                     if(bb_agaw.g_AGAW_GameMode==11){
                        p_GotoGame();
                     }
                  }
               }
            }
            if(bb_agaw.g_AGAW_EndofGame>0){
               bb_agaw.g_GameOver();
            }
         }
         if(bb_agaw.g_AGAW_OptCred==1){
            bb_agaw.g_Options();
         }
         if(bb_agaw.g_AGAW_OptCred==2){
            bb_agaw.g_Credits();
         }
         if(bb_agaw.g_AGAW_OptCred==3){
            bb_agaw.g_EnterName();
         }
      }
      bb_agaw.g_Buffer();
      if(bb_agaw.g_AGAW_ForceSend==1){
         bb_agaw.g_AGAW_CanSend=1;
         p_SendScores(0);
         bb_agaw.g_AGAW_ForceSend=0;
      }
      bb_asyncevent.g_UpdateAsyncEvents();
      return 0;
   }
   /**
    * Parses an "OnlineScores" reply split on '{' into AGAW_OnName and AGAW_OnScore. Board b takes
    * 22 fields; entry n's name is field b×22 + n×4 + 2 and its score the next one, stored at slot
    * (b+1)×20 + n. Example: board 1, entry 2 reads fields 32 and 33 into slot 42. A reply with
    * another first field clears AGAW_OnlineBoard and changes no entries. Sending is re-enabled
    * either way. Returns 0.
    */
   public final int p_ManageOnline(String t_ftxt) {
      String[] t_bit=new String[0];
      int t_n=0;
      int t_i=0;
      int t_u=0;
      bb_agaw.g_AGAW_CanSend=1;
      bb_agaw.g_AGAW_OnlineBoard=1;
      t_bit=bb_std_lang.split(t_ftxt,"{");
      if(t_bit[0].compareTo("OnlineScores")!=0){
         bb_agaw.g_AGAW_OnlineBoard=0;
      }else{
         // Boards run from 0 to AGAW_Levels-1 but are stored from slot 20 up, the same layout
         // p_SendScores reads for local boards.
         for(int t_b=0;t_b<=bb_agaw.g_AGAW_Levels-1;t_b=t_b+1){
            for(t_n=0;t_n<=4;t_n=t_n+1){
               t_i=t_b*22+t_n*4+1;
               t_u=(t_b+1)*20+t_n;
               // Fields past the reply's end clear the entry instead of throwing, so a short reply
               // still resets every board slot it lacks; a blank or non-numeric score also becomes
               // 0.
               if(t_i+2>=t_bit.length){
                  bb_agaw.g_AGAW_OnScore[t_u]=0;
                  bb_agaw.g_AGAW_OnName[t_u]="";
                  continue;
               }
               if(t_bit[t_i+2].compareTo("")!=0){
                  try{
                     bb_agaw.g_AGAW_OnScore[t_u]=Integer.parseInt(t_bit[t_i+2].trim());
                  }catch(NumberFormatException t_ex){
                     bb_agaw.g_AGAW_OnScore[t_u]=0;
                  }
               }
               if(t_bit[t_i+2].compareTo("")==0){
                  bb_agaw.g_AGAW_OnScore[t_u]=0;
               }
               bb_agaw.g_AGAW_OnName[t_u]=t_bit[t_i+1];
            }
         }
      }
      return 0;
   }
   /**
    * For the latest request, sets WebQueue to 2 and stores its text; for any request, re-enables
    * sending and passes replies whose first 12 characters are "OnlineScores" to p_ManageOnline,
    * which checks the first field again after splitting.
    */
   @Override
   public final void p_OnHttpRequestComplete(c_HttpRequest t_req) {
      if(t_req==m_get_req){
         bb_agaw.g_AGAW_WebQueue=2;
         bb_agaw.g_AGAW_WebReceived=t_req.p_ResponseText();
      }
      bb_agaw.g_AGAW_CanSend=1;
      String t_out=t_req.p_ResponseText();
      if(bb_agaw.g_Left(t_out,12).compareTo("OnlineScores")==0){
         p_ManageOnline(t_out);
      }
   }
}
