/* Part of the backend stand-in (see BackendServer): one meal order. */
package stub.backend;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Order {
    public String orderInfoId;
    public String usrMp;
    public String userId;
    public String usrName;
    /** "01" breakfast, "02" lunch. */
    public String mealType;
    /** Pickup date, yyyyMMdd. */
    public String receiveDate;
    public String orgId;
    public String orgName;
    /** The pickup code the distributor scans or types. */
    public String getCode;
    /** Order state as the app shows it (transStat of queryOrderDetailInfo). */
    public String transStat;
    /** Set when a distributor has handed the meal out. */
    public boolean received;
    public String receiveTime;
    public String createTime;
    public BigDecimal amount = BigDecimal.ZERO;
    public BigDecimal discount = BigDecimal.ZERO;
    /** The goods: each a map of goodId, goodName, price, buyNum (and what else a part needs). */
    public final List<Map<String, Object>> goods = new ArrayList<>();
}
