/*
 * Drives an agency's screens against the shared store. A branch with one member and three orders
 * is added, that member logs in, and the first test walks from the agency's branch list through
 * the branch's people to its report and commission screens. Each tap's started intent is checked
 * and then launched as the next screen, so the extras passed between screens are checked as well
 * as what is shown. The second test opens the people list straight from an org_id extra, checks
 * the name filter and its clear icon, and then sees a member outside the branch refused.
 */
package com.elvolor.house.agency;

import android.content.Intent;
import android.widget.ListView;

import com.elvolor.house.R;
import com.elvolor.house.Screens;
import com.elvolor.house.activity.mine.CompanyActivity;
import com.elvolor.house.activity.mine.OrganizatActivity;
import com.elvolor.house.activity.mine.OrganizatCommissionActivity;
import com.elvolor.house.activity.mine.OrganizatReportActivity;
import com.elvolor.house.activity.mine.PersonalActivity;
import com.elvolor.house.entity.Organization;
import com.elvolor.house.server.AgencyArea;
import com.elvolor.house.server.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static com.elvolor.house.agency.AgencyFixture.member;
import static com.elvolor.house.agency.AgencyFixture.order;
import static com.elvolor.house.agency.AgencyFixture.store;
import static com.elvolor.house.agency.AgencyFixture.text;
import static com.elvolor.house.agency.AgencyFixture.type;
import static com.elvolor.house.agency.AgencyFixture.waitFor;
import static com.elvolor.house.agency.AgencyFixture.waitForRows;
import static com.elvolor.house.agency.AgencyFixture.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** An agency's reports, by branch and then by person, with the name filter and the report and commission lists. */
@RunWith(RobolectricTestRunner.class)
public class OrgReportTest {

    /** A new branch of agency 1 with one new member, who recommended three customers (one signed, one lost). */
    private static AgencyArea.Branch branch(String name, Store.Member agent) {
        AgencyArea.Branch branch = new AgencyArea.Branch();
        // The id is derived from the member's id, so each member gets its own branch: a member
        // with id 7 gets branch 1007, and this number comes back as a string in the org_id extra.
        branch.id = 1000 + agent.id;
        branch.agencyId = 1;
        branch.name = name;
        branch.members.add(agent.id);
        // The branch is added under the store's lock, so this add does not overlap with other code
        // that synchronizes on the same store object.
        synchronized (store()) {
            store().org.branches.add(branch);
        }
        order(agent, 1, "韩先生", 6, 1);
        order(agent, 1, "曹女士", 3, 1);
        order(agent, 2, "彭先生", 9, 1);
        return branch;
    }

    @Test
    public void reportsDrillFromTheBranchesToTheirPeopleAndListCustomersAndCommission() {
        Store.Member agent = member("唐杰", 1, 0);
        AgencyArea.Branch branch = branch("滨湖门店", agent);
        AgencyFixture.login(agent);
        OrganizatActivity agency = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), OrganizatActivity.class));
        // The title showing the agency name means the agency has loaded before the search is
        // typed.
        waitFor("the agency", () -> text(agency, R.id.tv_title).equals("安居房产经纪"));
        ListView branches = (ListView) agency.findViewById(R.id.listview_organizat);
        // Typing part of the branch name filters the list, and waiting for exactly one row shows
        // that only this branch matched.
        type(agency, R.id.ed_search, "滨湖");
        waitForRows(branches, 1);
        List<String> shown = Screens.texts(agency);
        // The texts are located from the branch name because the row's place among all shown texts
        // is not fixed; the four texts after it are the row's figures.
        int row = shown.indexOf("滨湖门店");
        assertEquals(Arrays.asList("滨湖门店", "3", "2", "1", "3000"), shown.subList(row, row + 5));
        // Clicking the first child is enough because the filter left a single row.
        branches.performItemClick(branches.getChildAt(0), 0, 0);
        Intent next = Screens.nextStarted(agency, 1000);
        assertEquals(CompanyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(String.valueOf(branch.id), next.getStringExtra("org_id"));

        CompanyActivity company = Screens.launch(next);
        waitFor("the branch", () -> text(company, R.id.tv_title).equals("滨湖门店"));
        ListView people = (ListView) company.findViewById(R.id.listview_company);
        waitForRows(people, 1);
        // The person's row shows the same four figures as the branch row, since the branch has
        // this one member.
        assertTrue(Screens.texts(company).containsAll(Arrays.asList("唐杰", "3", "2", "1", "3000")));

        company.findViewById(R.id.btn_report).performClick();
        next = Screens.nextStarted(company, 1000);
        assertEquals(OrganizatReportActivity.class.getName(), next.getComponent().getClassName());
        // The report screen gets its rows as a serializable list in the intent, one per order,
        // hence three.
        List<Organization> report = (List<Organization>) next.getSerializableExtra("report");
        assertEquals(3, report.size());
        OrganizatReportActivity reports = Screens.launch(next);
        assertTrue(Screens.texts(reports).containsAll(Arrays.asList("韩先生", "已签约", "曹女士", "跟进中", "彭先生", "无效", "滨湖悦府")));

        // The report screen was only launched, so the branch screen is still there to tap for the
        // commission list.
        company.findViewById(R.id.btn_commission).performClick();
        OrganizatCommissionActivity money = Screens.launch(Screens.nextStarted(company, 1000));
        ListView paid = (ListView) money.findViewById(R.id.listview_organizat_commission);
        // Only one row is listed, and it carries the 3000 also seen in the branch and person rows.
        assertEquals(1, paid.getAdapter().getCount());
        assertTrue(Screens.texts(money).containsAll(Arrays.asList("韩先生", "翡翠湖畔花园", "唐杰", "3000")));
    }

    @Test
    public void aBranchOpensOnItsOwnAndOutsidersAreRefused() {
        Store.Member agent = member("邹凯", 1, 0);
        AgencyArea.Branch branch = branch("高新门店", agent);
        AgencyFixture.login(agent);
        // PersonalActivity is opened directly with the branch id, skipping the agency and branch
        // screens.
        PersonalActivity personal = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), PersonalActivity.class)
                .putExtra("org_id", String.valueOf(branch.id)));
        ListView people = (ListView) personal.findViewById(R.id.listview_personal);
        waitForRows(people, 1);
        assertTrue(Screens.texts(personal).contains("邹凯"));
        // No member of this branch matches the filter text, so the list empties; the clear icon
        // then brings the full list back.
        type(personal, R.id.ed_search, "张");
        waitForRows(people, 0);
        personal.findViewById(R.id.img_clear_edit).performClick();
        waitForRows(people, 1);

        // A new member who was added to no branch logs in in place of the agent, and the agency
        // screen shows the refusal toast instead of data.
        AgencyFixture.login(member("彭亮", 0, 0));
        Screens.launch(new Intent(RuntimeEnvironment.getApplication(), OrganizatActivity.class));
        waitForToast("您不是该机构的成员");
    }
}
