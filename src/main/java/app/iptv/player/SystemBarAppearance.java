/*
 * Static helpers that turn the light appearance for status bars or navigation bars on or off
 * through a WindowInsetsController, which exists from API 30. Each call passes one flag as the
 * mask, so only that bit changes and the other appearance bits are left unchanged. Setting passes
 * the flag as the value; clearing passes 0.
 */
package app.iptv.player;

import android.view.WindowInsetsController;

public abstract class SystemBarAppearance {
  public static void setLightStatusBars(WindowInsetsController controller) {
    controller.setSystemBarsAppearance(
        WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
        WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
  }

  public static void clearLightStatusBars(WindowInsetsController controller) {
    controller.setSystemBarsAppearance(
        0, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
  }

  public static void setLightNavigationBars(WindowInsetsController controller) {
    controller.setSystemBarsAppearance(
        WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS,
        WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
  }

  public static void clearLightNavigationBars(WindowInsetsController controller) {
    controller.setSystemBarsAppearance(
        0, WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
  }
}
