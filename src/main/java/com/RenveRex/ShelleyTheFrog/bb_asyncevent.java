/*
 * Hands finished HTTP requests from their worker threads to the game's thread. Workers add to
 * g_Done, and g_UpdateAsyncEvents, called on the game's thread, drains the queue and runs each
 * listener there.
 */
package com.RenveRex.ShelleyTheFrog;

class bb_asyncevent {
   // Requests that finished on their threads, waiting for the game's thread.
   static java.util.concurrent.ConcurrentLinkedQueue<c_HttpRequest> g_Done=new java.util.concurrent.ConcurrentLinkedQueue<c_HttpRequest>();
   public static int g_UpdateAsyncEvents() {
      c_HttpRequest t_req=g_Done.poll();
      // Polling goes on until the queue is empty, so a request that finishes during the drain is
      // handled in the same call.
      while(t_req!=null){
         t_req.m_onComplete.p_OnHttpRequestComplete(t_req);
         t_req=g_Done.poll();
      }
      return 0;
   }
}
