// Stand-in for the TuSDK camera/filter/video SDK (org.lasque.tusdk.core.seles.sources.SelesOutInput): a node of a filter chain that takes input and gives output.
package org.lasque.tusdk.core.seles.sources;

public interface SelesOutInput {
}
