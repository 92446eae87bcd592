/*
 * A stand-in for the game's score server, for running and testing the game here; it is not the
 * real server. It listens on loopback, and the game reaches it through the JVM's proxy setting
 * (http.proxyHost=127.0.0.1, http.proxyPort=PORT). It keeps each user's best score on each board
 * in memory and answers in the layout that c_MyGame.p_ManageOnline reads.
 *
 *    java stubs/ScoreServer.java PORT KEYWORD
 *
 * PORT 0 takes a free port. It prints "listening on PORT", then "received: RECORD" for each
 * upload, the record as it was before the game scrambled and escaped it.
 */
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScoreServer {
   // The escapes of c_MyGame.p_GetURL, character and token.
   static final String[][] ESCAPES={{"&","*!A!*"},{"\\","*!B!*"},{"'","*!C!*"},{"`","*!D!*"},{"\"","*!E!*"},
      {"/","*!F!*"},{">","*!G!*"},{"#","*!H!*"},{"^","*!I!*"},{"{","*!J!*"},{"}","*!K!*"},{"<","*!L!*"},
      {"|","*!M!*"},{"%","*!P!*"},{"?","*!Q!*"},{"+","*!R!*"},{"$","*!S!*"},{",","*!T!*"},{" ","*!U!*"}};

   final String keyword;
   // Per game and board: user id to {user id, name, score, paired value}.
   final Map<String,Map<String,String[]>> boards=new HashMap<>();

   ScoreServer(String keyword) {
      this.keyword=keyword;
   }

   public static void main(String[] args) throws Exception {
      int port=args.length>0 ? Integer.parseInt(args[0]) : 8099;
      ScoreServer server=new ScoreServer(args.length>1 ? args[1] : "GAME_KEYWORD_PLACEHOLDER");
      try(ServerSocket listener=new ServerSocket(port,50,InetAddress.getLoopbackAddress())){
         System.out.println("listening on "+listener.getLocalPort());
         System.out.flush();
         while(true){
            try(Socket socket=listener.accept()){
               server.serve(socket);
            }catch(Exception e){
               System.out.println("failed: "+e);
               System.out.flush();
            }
         }
      }
   }

   void serve(Socket socket) throws Exception {
      BufferedReader in=new BufferedReader(new InputStreamReader(socket.getInputStream(),StandardCharsets.ISO_8859_1));
      // GET http://scores.example/Scores.php?Game=NNNN&Score=TEXT HTTP/1.1
      String line=in.readLine();
      String target=line.substring(line.indexOf(' ')+1,line.lastIndexOf(' '));
      String body="";
      int at=target.indexOf("&Score=");
      if(at>-1){
         String record=unscramble(unescape(target.substring(at+7)));
         System.out.println("received: "+record);
         System.out.flush();
         body=answer(record);
      }
      byte[] bytes=body.getBytes(StandardCharsets.UTF_8);
      OutputStream out=socket.getOutputStream();
      out.write(("HTTP/1.1 200 OK\r\nContent-Type: text/plain\r\nContent-Length: "+bytes.length+"\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
      out.write(bytes);
      out.flush();
   }

   static String unescape(String text) {
      for(String[] escape : ESCAPES){
         text=text.replace(escape[1],escape[0]);
      }
      return text;
   }

   // Undoes the game's scramble: each printable character was shifted by the matching keyword
   // character, modulo the 95 printable ones.
   String unscramble(String text) {
      StringBuilder out=new StringBuilder();
      for(int i=0;i<text.length();i++){
         char c=text.charAt(i);
         if(c>=32 && c<127){
            int k=keyword.charAt(i%keyword.length())-32;
            c=(char)(32+((c-32-k)%95+95)%95);
         }
         out.append(c);
      }
      return out.toString();
   }

   // The record: user id, name, game, version, special, then a score and its paired value for
   // each board, then "AGAW", each field ended by "{".
   String answer(String record) {
      String[] f=record.split("\\{",-1);
      StringBuilder out=new StringBuilder("OnlineScores{");
      int boardCount=0;
      while(5+boardCount*2+1<f.length && !f[5+boardCount*2].equals("AGAW")){
         boardCount++;
      }
      for(int b=0;b<boardCount;b++){
         Map<String,String[]> board=boards.computeIfAbsent(f[2]+"/"+b,x -> new HashMap<>());
         String[] entry={f[0],f[1],f[5+b*2],f[6+b*2]};
         String[] held=board.get(f[0]);
         if(held==null || score(entry)>score(held)){
            board.put(f[0],entry);
         }
         List<String[]> top=new ArrayList<>(board.values());
         top.sort((x,y) -> Long.compare(score(y),score(x)));
         for(int n=0;n<5;n++){
            String[] e=n<top.size() ? top.get(n) : new String[]{"","","",""};
            for(String field : e){
               out.append(field).append('{');
            }
         }
         out.append(b+1).append('{').append(board.size()).append('{');
      }
      return out.toString();
   }

   static long score(String[] entry) {
      try{
         return Long.parseLong(entry[2].trim());
      }catch(NumberFormatException e){
         return 0;
      }
   }
}
