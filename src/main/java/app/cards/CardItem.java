/*
 * A Parcelable record holding a card's image address and its title text, so cards can be put into
 * a Bundle or Intent.
 */
package app.cards;

import android.os.Parcel;
import android.os.Parcelable;

public class CardItem implements Parcelable {

    public String text;
    public String image;

    public CardItem(Parcel in)
    {
        // The read order must match writeToParcel, image first and then text, or the two fields
        // come back swapped.
        image = in.readString();
        text = in.readString();
    }

    /**
     * The image comes before the text here, the reverse of the field declarations.
     */
    public CardItem (String image, String text){
        this.image = image;
        this.text = text;
    }
    public int describeContents()
    {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(image);
        dest.writeString(text);
    }

    /**
     * Android looks up this exact static field by name to rebuild CardItem objects from a Parcel.
     */
    public static final Creator<CardItem> CREATOR = new Creator<CardItem>()
    {
        public CardItem createFromParcel(Parcel in) {
            return new CardItem(in);
        }
        public CardItem[] newArray(int size) {
            return new CardItem[size];
        }
    };

    @Override
    public String toString() {
        return "Item{" +
                "mImageResource=" + image +
                ", txtExercise='" + text + '\'' +
                '}';
    }
}
