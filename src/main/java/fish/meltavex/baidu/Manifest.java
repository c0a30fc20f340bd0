/*
 * Holds one permission name as a compile-time string constant inside a nested permission class.
 */
package fish.meltavex.baidu;

public final class Manifest
{
    public static final class permission
    {
        public static final String baidu = "baidu.push.permission.WRITE_PUSHINFOPROVIDER.fish.meltavex.baidu";
    }
}
