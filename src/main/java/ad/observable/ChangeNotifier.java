/*
 * Wraps Observable so a single call marks a change and notifies observers.
 */
package ad.observable;

import java.util.Observable;

public class ChangeNotifier extends Observable
{
    public void publish(Object event) {
        setChanged();
        notifyObservers(event);
    }
}
