// Stand-in for the TuSDK camera/filter/video SDK (org.lasque.tusdk.impl.activity.TuFragment): the SDK's base fragment.
package org.lasque.tusdk.impl.activity;

public class TuFragment extends android.support.v4.app.Fragment {
}
