/*
 * Callback base whose three outcome methods do nothing by default, so subclasses override only
 * what they need.
 */
package ad.callback;

import com.galsavio.teach.ad.entity.PostConfig;

public abstract class ResultCallback {
    
    public void onSuccess(Object object) {
    }
    
    public void onFailure(int code, String message) {
    }

    public void onFailureWithConfig(int code, String message, PostConfig config) {

    }
    
}
