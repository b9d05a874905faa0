/* Stand-in for the app's backend (test-scoped): recommended customers (orders) and their statistics. */
package com.elvolor.house.server;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class CustomerArea {

    static void register(StubServer server) {
        server.route("QueryStatistics", CustomerArea::queryStatistics);
    }

    /**
     * GET /QueryStatistics?token&type -> EntityStatistic. type 1 (an agent's own page) counts the
     * orders the member and their connections (to the third degree) recommended: newCustomer per month over the
     * last six months, today's, the member's own (general) and the team's (userConnections);
     * orderStatus counts them by status. Types 2 and 3 (reception) count by status the orders the
     * member receives: a consultant's own orders, a reception manager's house's orders.
     */
    static Object queryStatistics(Req req) {
        Store.Member member = req.member();
        if (member == null) return Reply.notLoggedIn();
        List<Store.Order> own = new ArrayList<>();
        List<Store.Order> team = new ArrayList<>();
        List<Store.Order> received = new ArrayList<>();
        for (Store.Order order : req.store.orders) {
            if (order.agentId == member.id) own.add(order);
            else if (CrmArea.degree(req.store, order.agentId, member.id) > 0) team.add(order);
            if (member.role == 2 ? order.consultantId == member.id : member.role == 1 && order.houseId == member.houseId) {
                received.add(order);
            }
        }
        List<Store.Order> recommended = new ArrayList<>(own);
        recommended.addAll(team);

        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        Calendar month = (Calendar) today.clone();
        month.set(Calendar.DAY_OF_MONTH, 1);
        month.add(Calendar.MONTH, -5);
        Map<Long, Integer> months = new TreeMap<>();
        for (int i = 0; i < 6; i++) {
            months.put(month.getTimeInMillis(), 0);
            month.add(Calendar.MONTH, 1);
        }
        int todayTotal = 0;
        for (Store.Order order : recommended) {
            if (order.created >= today.getTimeInMillis()) todayTotal++;
            Long start = null;
            for (Long m : months.keySet()) {
                if (order.created >= m) start = m;
            }
            if (start != null) months.put(start, months.get(start) + 1);
        }
        List<Object> newCustomer = new ArrayList<>();
        for (Map.Entry<Long, Integer> entry : months.entrySet()) {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(entry.getKey());
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("month", (c.get(Calendar.MONTH) + 1) + "月");
            item.put("value", entry.getValue());
            newCustomer.add(0, item);
        }

        Map<Integer, Integer> statuses = new TreeMap<>();
        for (Store.Order order : req.param("type").equals("1") ? recommended : received) {
            statuses.merge(order.status, 1, Integer::sum);
        }
        List<Object> orderStatus = new ArrayList<>();
        for (Map.Entry<Integer, Integer> entry : statuses.entrySet()) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("status", entry.getKey());
            item.put("value", entry.getValue());
            orderStatus.add(item);
        }

        Map<String, Object> reply = Reply.ok();
        reply.put("userConnections", team.size());
        reply.put("general", own.size());
        reply.put("newCustomer", newCustomer);
        reply.put("orderStatus", orderStatus);
        reply.put("customerTotal", recommended.size());
        reply.put("todayCustomerTotal", todayTotal);
        Set<String> customers = new HashSet<>();
        for (Store.Order order : received) customers.add(order.customerPhone);
        reply.put("receptionCustomerTotal", customers.size());
        reply.put("receptionOrderTotal", received.size());
        return reply;
    }
}
