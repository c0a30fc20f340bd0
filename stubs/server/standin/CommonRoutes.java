// Stand-in for the game server endpoints that the SDK's common layer adds: the customer-service
// contact info (telephone, QQ, WeChat, hint, service hours), answered from data.json's "contact".
package standin;

import static standin.StandInServer.data;

class CommonRoutes {
    static void register() {
        GameRoutes.on("/api/Sdk_Service/contactInfo", r -> GameRoutes.ok(data.getJSONObject("contact")));
    }
}
