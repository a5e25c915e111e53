/*
 * An empty serializable item type, so frame lists can travel in a Bundle.
 */
package lansatix.custom;

import java.io.Serializable;

public class FrameInfo implements Serializable {
}
