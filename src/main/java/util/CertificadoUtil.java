/*
 * Loads a digital certificate from the Windows certificate store, a PKCS12 file or a PKCS11 token.
 * It exposes the X509 certificate, private key, expiry date, days to expiry, validity flag and the
 * digits of the holder's CPF/CNPJ. Settings come from a CertificadoDigital passed to the
 * constructor or from the setters. Nothing is read until carregarCertificado runs, so the getters
 * for derived values return null before that. Loading happens once per instance: later calls do
 * nothing while the KeyStore field is set, and setCertificado(null) makes the next call load
 * again.
 */
package util;

import java.io.FileInputStream;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.Security;
import java.security.cert.X509Certificate;
import java.util.Date;

import modelo.CertificadoDigital;

import util.enums.ProvedorA3Enum;

public class CertificadoUtil {

    /**
     * Null until carregarCertificado succeeds; while it is non-null, later loads are skipped.
     */
    private KeyStore certificado;
    private X509Certificate certificate;
    private PrivateKey privatekey;
    private Integer tipo;
    /**
     * Used both to open the key store and to read the private key.
     */
    private char[] senha;
    private String caminhoArquivo;
    private Integer provedorA3;
    private String caminhoDll;
    /**
     * For the Windows store this keeps the name set at construction; for A1 and A3, loading
     * replaces it with the store's first alias.
     */
    private String alias;
    private Date dataValidade;
    private Long diasVencimento;
    private Boolean valido;
    private String cpfCnpj;

    public CertificadoUtil(){

        certificado = null;
        certificate = null;
    }

    /**
     * Copies the settings without opening anything; a null password in certificadoDigital throws
     * NullPointerException here.
     */
    public CertificadoUtil(CertificadoDigital certificadoDigital){

        this.tipo           = certificadoDigital.getTipo();
        this.senha          = certificadoDigital.getSenha().toCharArray();
        this.caminhoArquivo = certificadoDigital.getCaminhoArquivo();
        this.caminhoDll     = certificadoDigital.getCaminhoDll();
        this.alias          = certificadoDigital.getNome();
        this.provedorA3     = certificadoDigital.getProvedorA3();
        this.certificado    = null;
        this.certificate    = null;
    }

    /**
     * A tipo other than 1, 2 or 3 leaves certificado null, so the getCertificate call below throws
     * NullPointerException; a null tipo throws on unboxing. The steps after the switch must keep
     * their order, because diasRestantes and certificadoValido read the dataValidade set just
     * before them.
     */
    public void carregarCertificado() throws Exception{

        if(certificado == null){

            //CARREGA CERTIFICADO
            switch(tipo){

                case 1:{ //REPOSITÓRIO WINDOWS

                    certificado = KeyStore.getInstance("Windows-MY", "SunMSCAPI");
                    certificado.load(null, null);
                    break;
                }
                case 2:{ //ARQUIVO A1

                    certificado = KeyStore.getInstance("PKCS12");
                    certificado.load(new FileInputStream(caminhoArquivo), senha);
                    alias = certificado.aliases().nextElement();
                    break;
                }
                case 3:{ //CERTIFICADO A3

                    // Builds a SunPKCS11 provider from an inline configuration naming the provider
                    // registered for provedorA3 and the library at caminhoDll. It then registers
                    // the provider so the PKCS11 KeyStore can use it, and the token is opened with
                    // senha as its PIN.
                    Provider p = Security.getProvider("SunPKCS11").configure(configA3(ProvedorA3Enum.getByCodigo(provedorA3).getNome(),caminhoDll));
                    Security.addProvider(p);
                    certificado = KeyStore.getInstance("PKCS11", p);
                    certificado.load(null, senha);
                    alias = certificado.aliases().nextElement();
                    break;
                }
            }

            //CONVERTE CERTIFICADO PARA X509
            certificate = ((X509Certificate)certificado.getCertificate(alias));

            //PEGA CHAVE PRIVADA
            privatekey = ((PrivateKey)certificado.getKey(alias, senha));

            //PEGA DATA DE VALIDADE
            dataValidade = certificate.getNotAfter();

            //CALCULA QUANTIDADE DE DIAS QUE FALTAM PARA VENCER
            diasVencimento = diasRestantes();

            //VALIDA CERTIFICADO
            valido = certificadoValido();

            //PEGA CPF/CNPJ
            cpfCnpj = pegarCpfCnpj();
        }
    }

    /**
     * Whole days until expiry, truncated toward zero by long division. For example, 36 hours left
     * gives 1, and 12 hours past expiry gives 0; the result turns negative only after a full day.
     */
    private Long diasRestantes() throws Exception{

        if(dataValidade == null){

            return null;
        }

        long differenceMilliSeconds = dataValidade.getTime() - new java.util.Date().getTime();

        return differenceMilliSeconds / 1000 / 60 / 60 / 24;
    }

    /**
     * True only when the expiry date is set and later than now; expiry is the only check made.
     */
    private boolean certificadoValido() throws Exception{

        if(dataValidade != null && dataValidade.after(new Date())){

            return true;
        }

        return false;
    }

    /**
     * Produces lines separated by "\n\r": for name X and library lib.dll the text reads --name =
     * X, then library = lib.dll, then showInfo = true.
     */
    private String configA3(String name, String library) throws Exception{

        // A leading "--" tells SunPKCS11.configure that the text is the configuration itself.
        StringBuilder conf = new StringBuilder("--");
        conf.append("name = ").append(name).append("\n\r");
        conf.append("library = ").append(library).append("\n\r");
        conf.append("showInfo = true");

        return conf.toString();
    }

    /**
     * Takes the first comma-separated part of the subject name, splits it at ":" and keeps only
     * the digits of the text after the first colon. For example, a first part CN=NOME:123 gives
     * 123. A first part without a colon, or a null certificate, throws and "" is returned.
     */
    private String pegarCpfCnpj(){

        try{

            String[] subjectDN = certificate.getSubjectDN().toString().split(",");
            String[] cn = subjectDN[0].split(":");
            return Biblioteca.somenteNumeros(cn[1]);

        } catch (Exception e){

            return "";
        }
    }

    public KeyStore getCertificado() {
        return certificado;
    }

    public void setCertificado(KeyStore certificado) {
        this.certificado = certificado;
    }

    public char[] getSenha() {
        return senha;
    }

    public void setSenha(char[] senha) {
        this.senha = senha;
    }

    public String getCaminhoArquivo() {
        return caminhoArquivo;
    }

    public void setCaminhoArquivo(String caminhoArquivo) {
        this.caminhoArquivo = caminhoArquivo;
    }

    public Integer getProvedorA3() {
        return provedorA3;
    }

    public void setProvedorA3(Integer provedorA3) {
        this.provedorA3 = provedorA3;
    }

    public String getCaminhoDll() {
        return caminhoDll;
    }

    public void setCaminhoDll(String caminhoDll) {
        this.caminhoDll = caminhoDll;
    }

    public Date getDataValidade() {
        return dataValidade;
    }

    public void setDataValidade(Date dataValidade) {
        this.dataValidade = dataValidade;
    }

    public String getCpfCnpj() {
        return cpfCnpj;
    }

    public void setCpfCnpj(String cpfCnpj) {
        this.cpfCnpj = cpfCnpj;
    }

    public Integer getTipo() {
        return tipo;
    }

    public void setTipo(Integer tipo) {
        this.tipo = tipo;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public Long getDiasVencimento() {
        return diasVencimento;
    }

    public void setDiasVencimento(Long diasVencimento) {
        this.diasVencimento = diasVencimento;
    }

    public Boolean getValido() {
        return valido;
    }

    public void setValido(Boolean valido) {
        this.valido = valido;
    }

    public X509Certificate getCertificate() {
        return certificate;
    }

    public void setCertificate(X509Certificate certificate) {
        this.certificate = certificate;
    }

    public PrivateKey getPrivatekey() {
        return privatekey;
    }

    public void setPrivatekey(PrivateKey privatekey) {
        this.privatekey = privatekey;
    }
}
