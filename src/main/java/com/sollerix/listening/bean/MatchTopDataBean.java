/*
 * ResultVo subclass whose data wraps a single MatchDataBean.MatchBean, reached through
 * getData().getMatch().
 */
package com.sollerix.listening.bean;

public class MatchTopDataBean extends ResultVo {
    private MatchTopBean data;

    public MatchTopBean getData() {
        return data;
    }

    public static class MatchTopBean {
        private MatchDataBean.MatchBean match;

        public MatchDataBean.MatchBean getMatch() {
            return match;
        }
    }
}
