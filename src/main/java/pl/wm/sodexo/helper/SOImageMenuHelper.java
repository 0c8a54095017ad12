package pl.wm.sodexo.helper;

import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * SOImageMenuHelper
 * Pomocnik obsługuje tworzenie i zwracanie sformatowanych
 * ścieżek do wybranych ikon w aplikacji.
 */
public class SOImageMenuHelper {

    /**
     * Returns one URL per icon name, in input order, with the name inserted as-is before ".png".
     */
    public static List<String> getImageMenuURLs(String[] icons) {

        List<String> imageURLs = new ArrayList<>();

        for (String icon : icons) {
            String imageURL = "https://food-app.example/i/icons/" + icon + ".png";
            imageURLs.add(imageURL);
        }

        return imageURLs;
    }

}
