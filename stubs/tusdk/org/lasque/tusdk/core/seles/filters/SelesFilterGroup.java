// Stand-in for the TuSDK camera/filter/video SDK (org.lasque.tusdk.core.seles.filters.SelesFilterGroup): a group of filters whose output is its terminal filter.
package org.lasque.tusdk.core.seles.filters;

public class SelesFilterGroup extends SelesFilter {
    private SelesFilter terminalFilter;

    public SelesFilter getTerminalFilter() {
        return terminalFilter;
    }
}
