/*
 * Parses one log line into time, channel, poster and text, first stripping color and link tags
 * when asked to.
 */
import java.util.regex.Pattern;

public class Message {

    public Message(String messageLine, boolean removeCodes)
    {
        if (removeCodes)
        {
            // Each pattern removes a tag made of "<color" or "<link", up to 10 characters, "#", up
            // to 6 characters and ">".
            messageLine = messageLine.replaceAll("<color.{0,10}#.{0,6}>", "" );
            messageLine = messageLine.replaceAll("<link.{0,10}#.{0,6}>", "" );
        }

        time = "";
        channel = "";
        poster = "";
        message = "";

        // The first 19 characters are always taken as the time, so a shorter line throws
        // StringIndexOutOfBoundsException.
        time = messageLine.substring(0,19);
        messageLine = messageLine.replaceFirst(time, "").trim();

        int indexStart = messageLine.indexOf("[");
        int indexEnd = messageLine.indexOf("]");

        if (indexStart == 0 && indexEnd != -1)
        {
            // A channel is only read where the line starts with "[", up to the first "]".
            channel = messageLine.substring(indexStart + 1, indexEnd);
            messageLine = messageLine.substring(indexEnd+1).trim();
            messageLine = messageLine.trim();
        }

        // Text before the first colon becomes the poster, so "[Trade] Seller: hi: there" gives
        // channel Trade, poster Seller and message "hi: there". A line with no colon keeps an
        // empty poster.
        String[] s = messageLine.split(":", 2);
        if (s.length == 2)
        {
            poster = s[0];
            messageLine = messageLine.replaceFirst(Pattern.quote(poster + ":"), "").trim();
        }


        message = messageLine;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getPoster() {
        return poster;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    String time;
    String channel;
    String poster;
    String message;

    /**
     * An empty channel or poster is left out of the output.
     */
    public String toString()
    {
        String s = time + " ";
        if (!channel.equalsIgnoreCase(""))
            s += "[" + channel + "] ";
        if (!poster.equalsIgnoreCase(""))
            s += poster + ": ";
        s += message;
        return s;
    }
}
