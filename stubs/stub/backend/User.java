/* Part of the backend stand-in (see BackendServer): one user account and what it holds. */
package stub.backend;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class User {
    public String usrMp;
    public String userId;
    public String usrName = "";
    public String certId = "";
    /** md5(password + signKey), upper-cased, as the app sends it. */
    public String loginPwd;
    /** The trade password as the app sends it (null: not set). */
    public String transPwd;
    /** "1" ordinary user, "2" distributor. */
    public String loginRoleType = "1";
    public String orgId = "";
    public String orgLevel = "";
    public String merOrgId = "";
    public String cmpsId = "";
    public String inviteCode = "";
    /** "1": the account may recharge its meal card (securityFlag) and see its bank-recharge bills (bankFlag). */
    public String securityFlag = "1";
    public String bankFlag = "1";
    public String inviterCode = "";
    /** Bound bank cards: each a map of the card's fields (bankCardNo, bankCode, bankName, phone, guuid, ...). */
    public final List<Map<String, String>> bankCards = new ArrayList<>();
    /** Meal cards: cardCode -> balance. */
    public final Map<String, BigDecimal> mealCards = new LinkedHashMap<>();
    /** Prepaid one card (acctId is set when the first card is bought). */
    public String oneCardAcctId;
    public BigDecimal oneCardBalance = BigDecimal.ZERO;
    /** Whatever else a part of the backend keeps per user. */
    public final Map<String, Object> extra = new LinkedHashMap<>();

    public boolean hasIdCheck() {
        return certId != null && !certId.isEmpty();
    }
}
