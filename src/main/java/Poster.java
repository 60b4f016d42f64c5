/**
 * Holds one poster's name, channel and active flag; PosterTableModel shows the flag as a checkbox
 * and flips it on edit, while the channel is fixed once built.
 */
public class Poster {


    boolean active;
    String posterName;
    String channel;

    public Poster(boolean active, String posterName, String channel) {
        this.active = active;
        this.posterName = posterName;
        this.channel = channel;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public String getPosterName() {
        return posterName;
    }

    public void setPosterName(String posterName) {
        this.posterName = posterName;
    }

    public String getChannel() {
        return channel;
    }
}
