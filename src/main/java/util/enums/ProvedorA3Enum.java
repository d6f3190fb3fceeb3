/*
 * Pairs each provider with a numeric code, a display name and the absolute Windows path of a
 * native library, and looks providers up by code. The enum itself does not check that any path
 * exists.
 */
package util.enums;

public enum ProvedorA3Enum {

    CARTAO_SAFESIGN(1, "Cartao_Safesign", "C:\\Windows\\system32\\aetpkss1.dll"),
    CERTISIGN_COSMO(2, "Certisign_Cosmo", "C:\\Windows\\System32\\OcsCryptoki.dll"),
    ETOKEN_ALADDIN(3, "eToken_Aladdin", "C:\\Windows\\system32\\etpkcs11.dll"),
    SAFEWEB_INTELCAV(4, "SafeWeb_IntelCav", "C:\\Windows\\system32\\cmp11.dll"),
    TOKEN_IKEY(5, "Token_iKey", "C:\\Windows\\system32\\dkck201.dll"),
    TOKEN_EPASSNG(6, "Token_ePassNG", "C:\\Windows\\system32\\ngp11v211.dll");

    private final Integer codigo;
    private final String nome;
    private final String caminhoDll;

    private ProvedorA3Enum(Integer codigo, String nome, String caminhoDll) {
        this.codigo = codigo;
        this.nome = nome;
        this.caminhoDll = caminhoDll;
    }

    public Integer getCodigo() {
        return codigo;
    }

    public String getNome() {
        return nome;
    }

    public String getCaminhoDll() {
        return caminhoDll;
    }
    
    

    /**
     * Uses equals, so a null code or one outside 1 to 6 ends in an IllegalArgumentException with
     * no message.
     */
    public static ProvedorA3Enum getByCodigo(Integer codigo) {
        for (ProvedorA3Enum e : ProvedorA3Enum.values()) {
            if(e.codigo.equals(codigo)) {
                return e;
            }
        }
        throw new IllegalArgumentException();
    }
}
