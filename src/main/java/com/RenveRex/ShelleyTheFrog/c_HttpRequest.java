/*
 * Runs one HTTP request per p_Send on a new thread. p_Run fetches the body as UTF-8 text, stores
 * it in m_text and then queues the request in bb_asyncevent.g_Done, where g_UpdateAsyncEvents
 * hands it to m_onComplete on the game's thread. m_HttpRequest_new2 must set the method, URL and
 * listener before p_Send.
 */
package com.RenveRex.ShelleyTheFrog;

/**
 * An HTTP request run on a background thread. When it finishes, it waits in bb_asyncevent until
 * the game's thread hands it to its listener.
 */
class c_HttpRequest {
   String m_method="";
   String m_url="";
   c_IOnHttpRequestComplete m_onComplete;
   /**
    * The worker thread writes this and the game's thread reads it, hence volatile.
    */
   volatile String m_text="";
   public c_HttpRequest() {
   }
   public final c_HttpRequest m_HttpRequest_new2(String t_method,String t_url,c_IOnHttpRequestComplete t_onComplete) {
      m_method=t_method;
      m_url=t_url;
      m_onComplete=t_onComplete;
      return this;
   }
   public final int p_Send() {
      // Each call starts its own thread, so sending the same object twice queues it twice.
      new Thread(new Runnable() {
         public void run() {
            p_Run();
         }
      }).start();
      return 0;
   }
   final void p_Run() {
      try{
         java.net.HttpURLConnection t_con=(java.net.HttpURLConnection)new java.net.URL(m_url).openConnection();
         t_con.setRequestMethod(m_method);
         t_con.setConnectTimeout(10000);
         t_con.setReadTimeout(10000);
         // HttpURLConnection throws here on error statuses such as 404, so those also end in the
         // catch.
         java.io.InputStream t_in=t_con.getInputStream();
         m_text=new String(t_in.readAllBytes(),java.nio.charset.StandardCharsets.UTF_8);
         t_in.close();
         t_con.disconnect();
      }catch(Exception t_ex){
         // A failed request still completes, with empty text, so the game may send again.
         m_text="";
      }
      // The request is queued only after m_text is set, so the listener does not see an unfinished
      // result.
      bb_asyncevent.g_Done.add(this);
   }
   public final String p_ResponseText() {
      return m_text;
   }
}
