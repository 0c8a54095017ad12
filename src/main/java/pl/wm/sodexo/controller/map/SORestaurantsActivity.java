/*
 * Activity subclass of SOBaseActivity that adds no members.
 */
package pl.wm.sodexo.controller.map;

import pl.wm.sodexo.controller.SOBaseActivity;

public class SORestaurantsActivity extends SOBaseActivity {
}
