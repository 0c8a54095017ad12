package pl.wm.sodexo.controller.map;

import java.util.List;

import pl.wm.sodexo.api.models.Restaurant;
import pl.wm.sodexo.view.dragtoplayout.DragTopLayout;

/**
 * dedykowane interfejsy<br>
 */
public class ISOMapInterface {
    /**
     * interfejs między bazowem fragmentem do mapy a obiektem implementującym interfejs
     */
    public interface IInteractionInterfaceMP {
        void onClickView();
        /**
         * Receives the page index the pager has just selected. It matches positions in
         * restaurants(), and so the map markers, which are created in that list order.
         */
        void onSlidePointSelected(int index);
        /**
         * kliknięto na marker na mapie <br>
         * @param point
         */
        void onMarkerPointClicked(int point);
        /**
         * stan panelu z ikonami
         * @return
         */
        DragTopLayout.PanelState panelState();

        void onTouchModeChange(boolean collapsed);
    }

    /**
     * Composite (wzorzec projektowy)<br>
     * interfejs definiujący źródło elementów do wyświetlenia na mapie (same elementy spójne i typem danych i interfejsem) <br>
     */
    public interface ISourceInterfaceMP {
        /**
         * id zaznaczonego elementu na mapie
         * @return
         */
        long idRestaurant();
        /**
         * lista elementów do wyświetlenia na mapie
         * @return
         */
        List<Restaurant> restaurants();
    }
}
