/*
 * Immutable value of three IP strings whose equals and hashCode both cover all three fields. All
 * three must be non-null because both methods dereference them.
 */
package unnamed;

public final class LocalNetworkInfo {

   public final String localIp;
   public final String gateway;
   public final String baseIp;

   public LocalNetworkInfo(String localIp, String gateway, String baseIp) {
      this.localIp = localIp;
      this.gateway = gateway;
      this.baseIp = baseIp;
   }

   public final boolean equals(Object other) {
      if(this != other) {
         if(!(other instanceof LocalNetworkInfo)) {
            return false;
         } else {
            LocalNetworkInfo info = (LocalNetworkInfo)other;
            // Two instances are equal only when each pair of strings matches exactly.
            if(!this.localIp.equals(info.localIp) || !this.gateway.equals(info.gateway) || !this.baseIp.equals(info.baseIp)) {
               return false;
            }
         }
      }

      return true;
   }

   public final int hashCode() {
      // Computes (localIp * 31 + gateway) * 31 + baseIp over the string hashes, so equal instances
      // hash alike.
      return this.baseIp.hashCode() + (this.gateway.hashCode() + this.localIp.hashCode() * 31) * 31;
   }

   public final String toString() {
      StringBuilder builder = new StringBuilder("NetworkInfo(localIp=");
      builder.append(this.localIp);
      builder.append(", gateway=");
      builder.append(this.gateway);
      builder.append(", baseIp=");
      builder.append(this.baseIp);
      builder.append(')');
      return builder.toString();
   }
}
