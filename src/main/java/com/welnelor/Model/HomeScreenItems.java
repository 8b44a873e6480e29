/*
 * Holds a home screen tile: an id and a drawable resource id, both fixed when the object is built.
 */
package com.welnelor.Model;

import androidx.annotation.DrawableRes;

public class HomeScreenItems {

    private int id;
    private int image;

    public HomeScreenItems(int id, @DrawableRes int image) {
        this.id = id;
        this.image = image;
    }

    public int getId() { return id; }

    public int getImage() { return image; }

    // HomeFrag removes tiles with list.remove(new HomeScreenItems(..)), so equality is by value.
    @Override
    public boolean equals(Object o) {
        // instanceof is false for null, so comparing with null returns false without a separate
        // check.
        if (!(o instanceof HomeScreenItems)) return false;
        HomeScreenItems other = (HomeScreenItems) o;
        return id == other.id && image == other.image;
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal tiles hash alike; for example, id 2 and
        // image 5 give 31 * 2 + 5 = 67.
        return 31 * id + image;
    }
}
