/*
 * Holds the lines of one log file as messages, together with the channels, posters and search
 * objects derived from them, and produces the filtered view of the messages. updateAllMessages
 * rereads the whole file and trims it to the line limit; updateData must run after it to add newly
 * seen channels and posters and recount search matches; getFilteredMessages then keeps messages
 * whose channel, poster and text pass the current selections. Choosing a new file clears channels
 * and posters so they are rebuilt, while search objects are kept.
 */
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

public class DataPackage{
    
    List<Channel> channels = new ArrayList<Channel>();
    List<Message> messages = new ArrayList<Message>();
    List<Poster> posters = new ArrayList<Poster>();
    List<SearchObject> searchObjects = new ArrayList<SearchObject>();
    String fileName ;
    /**
     * Line limit for the messages list; 0 means no limit.
     */
    int maxLines=0;
    boolean removeCodes;
    
    public DataPackage(){
        fileName="";
        removeCodes = false;
    }
    
    public void resetLists(){
        channels = new ArrayList<Channel>();
        posters = new ArrayList<Poster>();
     }
    
    public void updateAllMessages(){
        try{
            File file = new File(fileName);
            // If the file is missing or unreadable the previous messages are kept unchanged.
            if(file.exists() && file.canRead()){
                
                BufferedReader bufferedReader = new BufferedReader(new FileReader(file));
                String line;
                // The list is replaced only once the file has opened, and every line becomes one
                // message, with code removal following the current flag.
                messages= new ArrayList<Message>();
                while((line = bufferedReader.readLine()) != null){
                    Message message = new Message(line, isRemoveCodes());
                    messages.add(message);
                }
                bufferedReader.close();
                trimToMaxLines();
            }
       }catch (Exception e){
           System.out.println("Urrgh!!" + e.toString() );
       }
    }
    
    public void trimToMaxLines(){
        if(maxLines != 0){
            // Drops the oldest entries from the front: 120 messages with a limit of 100 gives
            // index 20, leaving the last 100; when the count is within the limit index is zero or
            // negative and nothing is removed.
            int index = messages.size()-maxLines;
            for(int i =0; i< index;i++){
                messages.remove(0);
            }
        }
    }
    
    
    public List<Message> getFilteredMessages(){
        List<Message> messages = new ArrayList<Message>();
        
        // First pass keeps messages whose channel matches an active channel, ignoring case.
        for(Message message: this.messages){
            for(Channel channel : getActiveChannels()){
                if(channel.getChannelName().equalsIgnoreCase(message.getChannel())){
                    messages.add(message);
                    break;
                }
            }
        }
        
        List<Message> messages2 = new ArrayList<Message>();
        for(Message message: messages){
            // Second pass matches the poster name alone, ignoring case, against active posters of
            // active channels; the poster's own channel is not compared with the message's.
            for(Poster poster : getFilteredPosters()){
                if( poster.active && poster.getPosterName().equalsIgnoreCase(message.getPoster())){
                    messages2.add(message);
                    break;
                }
            }
        }
        
        messages = new ArrayList<Message>();
        // With no active search object the text filter is skipped; otherwise a message passes if
        // its text contains any active search text, ignoring case.
        if( searchObjects.size() == 0 || getActiveSearchObjects().size() == 0){
            messages = messages2;
        }
        else{
            for(Message message : messages2){
                for(SearchObject so : searchObjects){
                    if( so.isActive() && message.toString().toLowerCase().indexOf(so.getSearchtext().toLowerCase()) != -1 ){
                        messages.add(message);
                        break;
                    }
                }
            }
        }
        
        return messages;
    }
    
    public void updateData(){
        // Counters are zeroed first so that repeated calls count each message once instead of
        // adding up.
        resetSearchObjectCounters();
        for(Message message: messages){
            upDateChannels(message);
            upDatePosters(message);
            upDateSearchObjects(message);
        }
    }
    
    
    public void upDateChannels(Message message){
        boolean found = false;
        
        // Channel names are compared ignoring case; a new channel starts active, while existing
        // ones keep their flags.
        for(Channel channel : channels){
            if(message.getChannel().equalsIgnoreCase(channel.getChannelName())){
                found = true;
            }
        }
        
        if(!found){
            channels.add(new Channel(true, message.getChannel()));
        }
    }
    
    public void upDatePosters(Message message){
        boolean found = false;
        for(Poster poster : posters){
            // A poster is keyed by name and channel together, so the same name in two channels
            // gives two entries.
            if(message.getPoster().equalsIgnoreCase(poster.getPosterName()) && message.getChannel().equalsIgnoreCase(poster.getChannel()) ){
                found = true;
            }
        }
        if(!found){
            posters.add(new Poster(true, message.getPoster(), message.getChannel()));
        }
    }
    
    public void upDateSearchObjects(Message message){
        // Counts every search object, active or not, that occurs in the message text, ignoring
        // case.
        for(SearchObject so: searchObjects){
            if(message.toString().toLowerCase().indexOf(so.getSearchtext().toLowerCase())!=-1 ){
                so.setCounter( so.getCounter() + 1);
            }
        }
    }
    
    public void resetSearchObjectCounters(){
        for(SearchObject so : searchObjects){
            so.setCounter(0);
        }
    }
    
    public List<Poster> getActivePosters(){
        List<Poster> activePosters = new ArrayList<Poster>();
        for(Poster poster: getPosters()){
            if(poster.isActive()){
                activePosters.add(poster);
            }
        }
        return activePosters;
    }
    
    public List<Channel> getActiveChannels(){
        List<Channel> activeChannels = new ArrayList<Channel>();
        for(Channel channel: getChannels()){
            if(channel.isActive()){
                activeChannels.add(channel);
            }
        }
        return activeChannels;
    }
    
    public List<SearchObject> getActiveSearchObjects(){
        List<SearchObject> activeSearchObjects = new ArrayList<SearchObject>();
        for(SearchObject so: getSearchObjects()){
            if(so.isActive()){
                activeSearchObjects.add(so);
            }
        }
        return activeSearchObjects;
    }
    
    public List<Poster> getFilteredPosters(){
        List<Poster> filteredPosters = new ArrayList<Poster>();
        for(Poster poster: getPosters()){
            for(Channel channel : getActiveChannels()){
                // Here the channel name must match exactly, case included; a poster is added once
                // for each active channel with that exact name.
                if(channel.getChannelName().equals(poster.getChannel())){
                    filteredPosters.add(poster);
                }
            }
        }
        return filteredPosters;
    }
   
    public List<Poster> getPosters() {
        return posters;
    }
    
    public void setPosters(List<Poster> posters) {
        this.posters = posters;
    }
    
    public List<Channel> getChannels() {
        return channels;
    }
    
    public void setFileName(String fileName) {
        this.fileName = fileName;
        resetLists();
    }
    
    public String getFileName() {
        return fileName;
    }
    
    public List<SearchObject> getSearchObjects() {
        return searchObjects;
    }
    
    public void setSearchObjects(List<SearchObject> searchObjects) {
        this.searchObjects = searchObjects;
    }
    
    public void addSearcObject(SearchObject searchObject) {
        searchObjects.add(searchObject);
    }
    
    public int getMaxLines() {
        return maxLines;
    }
    
    public boolean isRemoveCodes() {
        return removeCodes;
    }
    
    public void setRemoveCodes(boolean removeCodes) {
        this.removeCodes = removeCodes;
    }
    
    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
    }
    
}
