// Stand-in for the app's backend server: contests (entries, votes, rankings), red packets, pay
// (price lists, orders that stay unpaid unless a test marks them paid, wallet, gifts, trade
// records, exchange codes, alipay auth string) and tasks.
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import static stubserver.State.keyset;
import static stubserver.State.o;
import static stubserver.State.pageList;

class MatchPayApi {
    static void routes(StubServer s) {
        State st = s.st;

        // ---- contests (new screens: audios) ----
        s.on("match/getMatch", r -> {
            State.Match m = needMatch(st, 0);
            State.User v = r.viewer();
            State.MatchEntry mine = v == null ? null : st.matchEntries.stream()
                    .filter(e -> e.match_id == m.id && e.user_id == v.id && e.audio_id > 0).findFirst().orElse(null);
            State.Audio a = mine == null ? null : st.audio(mine.audio_id);
            return o("match", matchView(m), "match_audio", a == null ? null : st.audioView(a, v, true));
        });
        s.on("match/getMatchAudioList", r -> {
            State.Match m = needMatch(st, r.i("match_id"));
            return keyset(st.matchEntries, e -> e.id, e -> e.match_id == m.id && st.audio(e.audio_id) != null, r.i("audio_id"), false)
                    .stream().map(e -> entryView(st, e, r.viewer())).collect(Collectors.toList());
        });
        s.on("match/getMatchAudioTop", r -> {
            State.Match m = needMatch(st, r.i("match_id"));
            return st.matchEntries.stream().filter(e -> e.match_id == m.id && st.audio(e.audio_id) != null)
                    .sorted(Comparator.comparingInt((State.MatchEntry e) -> -st.praiseCount(1, e.audio_id)).thenComparingInt(e -> e.id))
                    .limit(10).map(e -> entryView(st, e, r.viewer())).collect(Collectors.toList());
        });
        s.on("match/addAudioToMatch", r -> {
            State.User me = r.me();
            State.Match m = openMatch(st, r.i("match_id"));
            State.Audio a = AudioApi.needAudio(st, r.needInt("audio_id"));
            if (a.user_id != me.id) throw new Req.Fail(1003, "只能用自己的作品参赛");
            if (st.matchEntries.stream().anyMatch(e -> e.match_id == m.id && e.user_id == me.id && e.audio_id > 0)) {
                throw new Req.Fail(1003, "你已参加本次比赛");
            }
            State.MatchEntry e = entry(st, m.id, me.id);
            e.audio_id = a.id;
            return o("count", 0, "moneyPacket", null);
        });

        // ---- contests (old screens: user works, votes) ----
        s.on("match/getMatchSoundTop", r -> o("match", matchView(needMatch(st, 0))));
        s.on("match/getMatchSoundList", r -> {
            State.Match m = needMatch(st, r.i("match_id"));
            return keyset(st.matchEntries, e -> e.id, e -> e.match_id == m.id && st.userSound(e.sound_id) != null, r.i("sound_id"), false)
                    .stream().map(e -> {
                        State.User u = st.user(e.user_id);
                        return o("id", e.id, "vote_count", e.votes.size(), "user_avatar", u == null ? null : o("id", u.id, "avatar", st.abs(u.avatar), "nickname", u.nickname),
                                "user_sound", AudioApi.userSoundView(st, st.userSound(e.sound_id), m.id));
                    }).collect(Collectors.toList());
        });
        s.on("match/addMatchSoundVote", r -> {
            State.User me = r.me();
            State.Match m = openMatch(st, r.i("match_id"));
            int sid = r.needInt("sound_id"); // the entry id, as the contest screen sends it
            State.MatchEntry e = st.matchEntries.stream().filter(x -> x.match_id == m.id && x.sound_id > 0 && x.id == sid).findFirst().orElse(null);
            if (e == null) throw new Req.Fail(1002, "参赛作品不存在");
            if (!e.votes.add(me.id)) throw new Req.Fail(1003, "已经投过票了");
            State.Packet p = st.grantPacket(me.id, 0.1, "投票红包");
            return o("count", e.votes.size(), "moneyPacket", p.description + " " + p.money + "元");
        });
        s.on("match/addMatchSound", r -> {
            State.User me = r.me();
            State.Match m = openMatch(st, r.i("match_id"));
            State.UserSound us = st.userSound(r.needInt("sound_id"));
            if (us == null || us.user_id != me.id) throw new Req.Fail(1003, "只能用自己的作品参赛");
            if (st.matchEntries.stream().anyMatch(e -> e.match_id == m.id && e.sound_id == us.id)) throw new Req.Fail(1003, "该作品已参赛");
            State.MatchEntry e = entry(st, m.id, me.id);
            e.sound_id = us.id;
            State.Packet p = st.grantPacket(me.id, 0.5, "参赛红包");
            return o("count", 0, "moneyPacket", p.description + " " + p.money + "元");
        });
        s.on("match/removeMatchSound", r -> {
            State.User me = r.me();
            int sid = r.needInt("sound_id"), mid = r.i("match_id");
            if (!st.matchEntries.removeIf(e -> e.sound_id == sid && e.user_id == me.id && (mid <= 0 || e.match_id == mid))) {
                throw new Req.Fail(1002, "参赛作品不存在");
            }
            return null;
        });

        // ---- red packets ----
        s.on("moneyPacket/getMoneyPacketList", r -> {
            State.User me = r.me();
            return st.moneyPackets.stream().filter(p -> p.user_id == me.id).sorted((a, b) -> b.id - a.id)
                    .map(st::packetView).collect(Collectors.toList());
        });
        s.on("moneyPacket/openMoneyPacket", r -> {
            State.User me = r.me();
            State.Packet p = st.packet(r.needInt("id"));
            if (p == null || p.user_id != me.id) throw new Req.Fail(1002, "红包不存在");
            if (p.collected == 1) throw new Req.Fail(1003, "红包已领取");
            if (State.ms(p.invalid_at) > 0 && State.ms(p.invalid_at) < System.currentTimeMillis()) throw new Req.Fail(1003, "红包已过期");
            p.collected = 1;
            return st.packetView(p);
        });
        s.on("moneyPacket/getNoCollectMoneyPacketCount", r -> {
            State.User me = r.me();
            return (int) st.moneyPackets.stream().filter(p -> p.user_id == me.id && p.collected == 0
                    && (State.ms(p.invalid_at) == 0 || State.ms(p.invalid_at) > System.currentTimeMillis())).count();
        });

        // ---- pay ----
        s.on("pay/getVipPriceList", r -> o("vipImage", st.abs(st.vipImage), "vipPriceList", st.vipPrices.stream()
                .map(p -> o("id", p.id, "current_price", p.current_price, "original_price", p.original_price, "vip_time", p.vip_time, "desc", p.desc))
                .collect(Collectors.toList())));
        s.on("pay/getRechargePriceList", r -> st.rechargePrices.stream()
                .map(p -> o("id", p.id, "current_price", p.current_price, "gold_coin", p.gold_coin, "preferential_type", p.preferential_type))
                .collect(Collectors.toList()));
        s.on("pay/unifyOrder", r -> {
            State.User me = r.me();
            String action = r.need("action");
            State.Price price = price(st, action, r.needInt("price_id"));
            State.Order ord = new State.Order();
            ord.outTradeNo = "ST" + System.currentTimeMillis() + st.newId();
            ord.user_id = me.id;
            ord.channel = r.s("channel");
            ord.action = action;
            ord.price_id = price.id;
            ord.total = price.current_price;
            ord.created_at = State.now();
            st.orders.add(ord);
            return o("outTradeNo", ord.outTradeNo);
        });
        s.on("pay/orderPay", r -> {
            State.Order ord = myOrder(st, r);
            if (ord.status.equals("TRADE_SUCCESS")) throw new Req.Fail(1003, "订单已支付");
            return "app_id=stubserver&method=alipay.trade.app.pay&out_trade_no=" + ord.outTradeNo
                    + "&total_amount=" + ord.total + "&subject=" + ord.action;
        });
        s.on("pay/checkOrderTradeStatus", r -> myOrder(st, r).status);
        s.on("pay/getUserWalletBalance", r -> {
            State.User me = r.me();
            return o("gold_coins", me.gold_coins, "conch", me.conch);
        });
        s.on("pay/getGiftList", r -> st.gifts.stream().map(g -> o("id", g.id, "icon_name", g.icon_name, "price", g.price, "type", g.type))
                .collect(Collectors.toList()));
        s.on("pay/getTradeRecordList", r -> {
            State.User me = r.me();
            int year = r.i("year"), month = r.i("month");
            String channel = r.s("channel");
            List<JsonObject> list = new ArrayList<>();
            st.trades.stream().sorted((a, b) -> b.id - a.id).filter(t -> t.user_id == me.id || t.receive_user_id == me.id)
                    .filter(t -> channel.isEmpty() || t.channel.equals(channel))
                    .filter(t -> year <= 0 || inMonth(t.created_at, year, month))
                    .forEach(t -> list.add(tradeView(st, t)));
            return pageList(list, r);
        });
        s.on("pay/exchange", r -> {
            r.me();
            r.need("code");
            throw new Req.Fail(1003, "兑换码无效");
        });
        s.on("pay/getExchangeGoodsCodeList", r -> {
            r.me();
            return new ArrayList<>();
        });
        s.on("pay/alipayAuth", r -> {
            State.User me = r.me();
            return "apiname=com.alipay.account.auth&app_id=stubserver&method=alipay.open.auth.sdk.code.get&target_id=" + me.id;
        });

        // ---- tasks ----
        s.on("task/getTaskList", r -> {
            State.User me = r.me();
            List<JsonObject> out = new ArrayList<>();
            for (State.Task t : st.tasks) {
                int progress = progress(st, me, t);
                State.Album al = st.album(t.product_id);
                out.add(o("id", t.id, "title", t.title, "type", t.type, "status", progress >= t.target ? "Y" : "N",
                        "progress", Math.min(progress, t.target) + "/" + t.target, "target", t.target, "reward", t.reward,
                        "product_id", t.product_id, "product_type", t.product_type,
                        "radio_info", t.product_type.equals("RADIO") && st.audio(t.product_id) != null ? st.workAudio(st.audio(t.product_id), me) : null,
                        "album_info", t.product_type.equals("BOOK") && al != null ? st.workAlbum(al, me) : null));
            }
            return out;
        });
        s.on("task/submitTask", r -> {
            State.User me = r.me();
            String type = r.need("taskType");
            String result = "";
            for (State.Task t : st.tasks) {
                if (!t.type.equals(type) || type.equals("LISTEN") || type.equals("RECHARGE")) continue;
                String key = me.id + ":" + t.id;
                int before = st.taskProgress.getOrDefault(key, 0);
                if (before >= t.target) { result = t.target + "/" + t.target; continue; }
                st.taskProgress.put(key, before + 1);
                if (before + 1 >= t.target) me.gold_coins += t.reward;
                result = (before + 1) + "/" + t.target;
            }
            if (result.isEmpty()) throw new Req.Fail(1002, "没有该类型的任务");
            return result;
        });
    }

    /** Marks an order paid and applies it (VIP time or coins). Only the test hook calls this. */
    static boolean markPaid(State st, String orderId) {
        State.Order ord = st.order(orderId);
        if (ord == null) return false;
        if (ord.status.equals("TRADE_SUCCESS")) return true;
        ord.status = "TRADE_SUCCESS";
        State.User u = st.user(ord.user_id);
        State.Price price = price(st, ord.action, ord.price_id);
        if (ord.action.equals("VIP")) {
            Calendar until = Calendar.getInstance();
            until.setTimeInMillis(Math.max(System.currentTimeMillis(), State.ms(u.vip_expire_at)));
            until.add(Calendar.MONTH, price.vip_time);
            u.vip_expire_at = State.fmt(until.getTimeInMillis());
        } else {
            // only a coin recharge is a trade; the trade records know coins and conches alone
            State.Trade t = new State.Trade();
            t.id = st.newId();
            t.user_id = u.id;
            t.channel = ord.action;
            t.created_at = State.now();
            u.gold_coins += price.gold_coin;
            t.total = price.gold_coin;
            t.unit = "金币";
            st.taskProgress.put(u.id + ":recharge", 1);
            st.trades.add(t);
        }
        return true;
    }

    static JsonObject tradeView(State st, State.Trade t) {
        State.User u = st.user(t.user_id), ru = st.user(t.receive_user_id);
        State.Audio a = st.audio(t.audio_id);
        State.Album al = a == null ? null : st.album(a.album_id);
        return o("id", t.id, "created_at", t.created_at, "channel", t.channel, "total", t.total, "unit", t.unit, "user_id", t.user_id,
                "user_info", u == null ? null : o("nickname", u.nickname), "receive_user_info", ru == null ? null : o("nickname", ru.nickname),
                "book_section_info", a == null ? null : o("title", a.title, "book_info", o("book_name", al == null ? "" : al.title)));
    }

    private static boolean inMonth(String time, int year, int month) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(State.ms(time));
        return c.get(Calendar.YEAR) == year && (month <= 0 || c.get(Calendar.MONTH) + 1 == month);
    }

    private static int progress(State st, State.User me, State.Task t) {
        if (t.type.equals("LISTEN")) return (int) me.listened_duration;
        if (t.type.equals("RECHARGE")) return st.taskProgress.getOrDefault(me.id + ":recharge", 0);
        return st.taskProgress.getOrDefault(me.id + ":" + t.id, 0);
    }

    private static State.Price price(State st, String action, int id) {
        List<State.Price> list = "VIP".equals(action) ? st.vipPrices : "RECHARGE".equals(action) ? st.rechargePrices : null;
        if (list == null) throw new Req.Fail(1001, "action 只能是 VIP 或 RECHARGE");
        for (State.Price p : list) if (p.id == id) return p;
        throw new Req.Fail(1002, "价格不存在");
    }

    private static State.Order myOrder(State st, Req r) {
        State.Order ord = st.order(r.need("outTradeNo"));
        if (ord == null || ord.user_id != r.me().id) throw new Req.Fail(1002, "订单不存在");
        return ord;
    }

    private static JsonObject matchView(State.Match m) {
        return o("id", m.id, "name", m.name, "opening", m.opening, "start_time", m.start_time, "end_time", m.end_time);
    }

    private static State.Match needMatch(State st, int id) {
        State.Match m = id > 0 ? st.match(id) : st.currentMatch();
        if (m == null) throw new Req.Fail(1002, "比赛不存在");
        return m;
    }

    private static State.Match openMatch(State st, int id) {
        State.Match m = needMatch(st, id);
        long now = System.currentTimeMillis();
        if (m.opening != 1 || State.ms(m.end_time) < now) throw new Req.Fail(1003, "比赛未开放");
        return m;
    }

    private static State.MatchEntry entry(State st, int matchId, int userId) {
        State.MatchEntry e = new State.MatchEntry();
        e.id = st.newId();
        e.match_id = matchId;
        e.user_id = userId;
        st.matchEntries.add(e);
        return e;
    }

    private static JsonObject entryView(State st, State.MatchEntry e, State.User v) {
        State.Audio a = st.audio(e.audio_id);
        return o("id", e.id, "praise_count", st.praiseCount(1, e.audio_id), "audio", st.audioView(a, v, true),
                "user_avatar", st.brief(st.user(e.user_id)));
    }
}
