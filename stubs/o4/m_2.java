// Stand-in for the ads SDK's client API.
package o4;

public class m_2 {
}
