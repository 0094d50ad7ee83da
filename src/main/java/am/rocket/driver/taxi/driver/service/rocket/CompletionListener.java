/*
 * Callback that receives one success flag when an operation finishes.
 */
package am.rocket.driver.taxi.driver.service.rocket;

public interface CompletionListener {
    void onComplete(boolean success);
}
