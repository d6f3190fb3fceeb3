/*
 * Stand-in for the vendor library class br.com.ctisistemas.core.util.Biblioteca (superclass of
 * util.Biblioteca), written from its callers in this project. Only the static members the project
 * calls.
 */
package br.com.ctisistemas.core.util;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.text.Normalizer;
import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.xml.crypto.dsig.CanonicalizationMethod;
import javax.xml.crypto.dsig.DigestMethod;
import javax.xml.crypto.dsig.Reference;
import javax.xml.crypto.dsig.SignatureMethod;
import javax.xml.crypto.dsig.SignedInfo;
import javax.xml.crypto.dsig.Transform;
import javax.xml.crypto.dsig.XMLSignature;
import javax.xml.crypto.dsig.XMLSignatureFactory;
import javax.xml.crypto.dsig.dom.DOMSignContext;
import javax.xml.crypto.dsig.keyinfo.KeyInfo;
import javax.xml.crypto.dsig.keyinfo.KeyInfoFactory;
import javax.xml.crypto.dsig.keyinfo.X509Data;
import javax.xml.crypto.dsig.spec.C14NMethodParameterSpec;
import javax.xml.crypto.dsig.spec.TransformParameterSpec;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Biblioteca {

    private static final SecureRandom aleatorio = new SecureRandom();

    static {
        // Base64 in the signature without line breaks, as the tax authorities require; read once
        // by the JDK's XML security classes, so set before their first use.
        System.setProperty("com.sun.org.apache.xml.internal.security.ignoreLineBreaks", "true");
    }

    public static String somenteNumeros(String txt) {

        return txt == null ? "" : txt.replaceAll("[^0-9]", "");
    }

    public static String removerAcentos(String txt) {

        return Normalizer.normalize(txt, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
    }

    public static String removerEspacosDuplos(String txt) {

        return txt.replaceAll(" {2,}", " ");
    }

    public static String limitaString(String txt, int tamanho) {

        if (txt == null || txt.length() <= tamanho) {
            return txt;
        }

        return txt.substring(0, tamanho);
    }

    /**
     * Part of txt from position inicio to fim, both counted from 1 and included.
     */
    public static String pegarCampo(String txt, int inicio, int fim) {

        return txt.substring(inicio - 1, fim);
    }

    public static String formatoCnpjString(String cnpj) {

        String numeros = somenteNumeros(cnpj);

        if (numeros.length() != 14) {
            return cnpj;
        }

        return numeros.substring(0, 2) + "." + numeros.substring(2, 5) + "." + numeros.substring(5, 8) + "/"
                + numeros.substring(8, 12) + "-" + numeros.substring(12, 14);
    }

    public static String formatoCpfString(String cpf) {

        String numeros = somenteNumeros(cpf);

        if (numeros.length() != 11) {
            return cpf;
        }

        return numeros.substring(0, 3) + "." + numeros.substring(3, 6) + "." + numeros.substring(6, 9) + "-"
                + numeros.substring(9, 11);
    }

    public static String valorFormatoMoeda(BigDecimal valor) {

        return valor == null ? "" : new DecimalFormat("#,##0.00").format(valor);
    }

    public static String formatoDecimal(BigDecimal valor, int decimais) {

        if (valor == null) {
            return null;
        }

        return new DecimalFormat(mascaraDecimal(decimais)).format(valor);
    }

    /**
     * Parses text written with the default locale's separators; null when it is not a number.
     */
    public static Number formatoDecimalParse(String valor, Integer decimais) {

        try {

            return new DecimalFormat(mascaraDecimal(decimais)).parse(valor);

        } catch (Exception e) {

            return null;
        }
    }

    private static String mascaraDecimal(int decimais) {

        String mascara = "#,##0";

        if (decimais > 0) {
            mascara += "." + "0".repeat(decimais);
        }

        return mascara;
    }

    /**
     * Parses text written with the default locale's separators keeping every decimal typed. Blank
     * or unreadable text gives zero.
     */
    public static BigDecimal decimalEmBigdecimalSemArredondar(String valor) {

        if (valor == null) {
            return BigDecimal.ZERO;
        }

        DecimalFormat formato = new DecimalFormat("#,##0.#");
        formato.setParseBigDecimal(true);

        ParsePosition posicao = new ParsePosition(0);
        BigDecimal numero = (BigDecimal) formato.parse(valor.trim(), posicao);

        if (numero == null || posicao.getIndex() != valor.trim().length()) {
            return BigDecimal.ZERO;
        }

        return numero;
    }

    /**
     * Reads back text written by valorFormatoMoeda, rounded to 2 decimals.
     */
    public static BigDecimal valorDecimalEmBigDecimal(String valor) {

        return decimalEmBigdecimalSemArredondar(valor).setScale(2, RoundingMode.HALF_UP);
    }

    /**
     * Check digit of an access key: weights 2 to 9 from the right, repeated; a remainder of 0 or 1
     * gives 0.
     */
    public static Integer modulo11(String chave) {

        int soma = 0;
        int peso = 2;

        for (int i = chave.length() - 1; i >= 0; i--) {

            soma += (chave.charAt(i) - '0') * peso;
            peso = peso == 9 ? 2 : peso + 1;
        }

        int resto = soma % 11;

        return resto < 2 ? 0 : 11 - resto;
    }

    /**
     * Random 8-digit code (cNF) for a fiscal document's access key.
     */
    public static String gerarCodigoNumericoDfe() {

        return String.format("%08d", aleatorio.nextInt(100000000));
    }

    public static String gerarSenha(int tamanho) {

        String caracteres = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnpqrstuvwxyz23456789";
        StringBuilder senha = new StringBuilder();

        for (int i = 0; i < tamanho; i++) {
            senha.append(caracteres.charAt(aleatorio.nextInt(caracteres.length())));
        }

        return senha.toString();
    }

    /**
     * MD5 of the UTF-8 text as 32 lowercase hexadecimal digits.
     */
    public static String md5String(String txt) {

        try {

            byte[] hash = MessageDigest.getInstance("MD5").digest(txt.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();

            for (byte b : hash) {
                hex.append(String.format("%02x", b));
            }

            return hex.toString();

        } catch (Exception e) {

            throw new RuntimeException(e);
        }
    }

    public static boolean emailValido(String email) {

        return email != null && email.trim().matches("[\\w.%+-]+@[\\w-]+(\\.[\\w-]+)*\\.[A-Za-z]{2,}");
    }

    /**
     * True when a TCP connection to host:porta opens within 5 seconds.
     */
    public static boolean hostDisponivel(String host, int porta) {

        try (Socket socket = new Socket()) {

            socket.connect(new InetSocketAddress(host, porta), 5000);
            return true;

        } catch (Exception e) {

            return false;
        }
    }

    public static void textoAreaTransferencia(String txt) {

        StringSelection selecao = new StringSelection(txt);
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(selecao, selecao);
    }

    /**
     * Name of the system's default printer, or "" when there is none.
     */
    public static String retornaImpressoraPadrao() {

        PrintService impressora = PrintServiceLookup.lookupDefaultPrintService();

        return impressora == null ? "" : impressora.getName();
    }

    public static List<String> retornaImressoras() {

        List<String> lista = new ArrayList<>();

        for (PrintService impressora : PrintServiceLookup.lookupPrintServices(null, null)) {
            lista.add(impressora.getName());
        }

        return lista;
    }

    /**
     * Reads a text file as UTF-8.
     */
    public static String lerArquivo(String caminho) throws IOException {

        return new String(Files.readAllBytes(new File(caminho).toPath()), StandardCharsets.UTF_8);
    }

    /**
     * Writes the file, replacing an existing one; a failure is thrown as UncheckedIOException.
     */
    public static void salvarArquivo(String caminho, byte[] conteudo) {

        try {

            Files.write(new File(caminho).toPath(), conteudo);

        } catch (IOException e) {

            throw new UncheckedIOException(e);
        }
    }

    /**
     * Copies origem to destino; an existing destino is replaced only when sobrescrever is true,
     * otherwise an exception is thrown.
     */
    public static void copy(File origem, File destino, boolean sobrescrever) throws IOException {

        if (sobrescrever) {
            Files.copy(origem.toPath(), destino.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } else {
            Files.copy(origem.toPath(), destino.toPath());
        }
    }

    /**
     * Prints a fiscal document's XML with a title to the console when mostrar is true.
     */
    public static void mostrarLogDfe(String xml, String titulo, boolean mostrar) {

        if (mostrar) {
            System.out.println("==== " + titulo + " ====");
            System.out.println(xml);
        }
    }

    /**
     * Enveloped XML signature (RSA-SHA1, SHA-1 digest, inclusive C14N, X509 certificate in
     * KeyInfo) of the element tagAssinada whose attribute atributoId matches uriReferencia
     * ("#" + id), inside an element tagRaiz; the Signature is added as the last child of that
     * tagRaiz element. Uses the private key and certificate loaded in certificado.
     */
    public static String assinaXML(String xml, CertificadoUtil certificado, String uriReferencia, String tagRaiz,
            String tagAssinada, String atributoId) throws Exception {

        DocumentBuilderFactory fabrica = DocumentBuilderFactory.newInstance();
        fabrica.setNamespaceAware(true);
        Document documento = fabrica.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
        documento.setXmlStandalone(true);

        String id = uriReferencia.startsWith("#") ? uriReferencia.substring(1) : uriReferencia;
        Element raiz = null;
        NodeList raizes = documento.getElementsByTagNameNS("*", tagRaiz);

        for (int i = 0; i < raizes.getLength() && raiz == null; i++) {

            for (Node filho = raizes.item(i).getFirstChild(); filho != null; filho = filho.getNextSibling()) {

                if (filho instanceof Element && tagAssinada.equals(filho.getLocalName())
                        && id.equals(((Element) filho).getAttribute(atributoId))) {

                    ((Element) filho).setIdAttribute(atributoId, true);
                    raiz = (Element) raizes.item(i);
                    break;
                }
            }
        }

        if (raiz == null) {
            throw new Exception("Elemento " + tagAssinada + " com " + atributoId + "=\"" + id + "\" não encontrado em " + tagRaiz + ".");
        }

        String alias = certificado.getAlias();
        PrivateKey chave = (PrivateKey) certificado.getCertificado().getKey(alias, certificado.getSenha());

        XMLSignatureFactory fabricaAssinatura = XMLSignatureFactory.getInstance("DOM");

        List<Transform> transformacoes = new ArrayList<>();
        transformacoes.add(fabricaAssinatura.newTransform(Transform.ENVELOPED, (TransformParameterSpec) null));
        transformacoes.add(fabricaAssinatura.newTransform(CanonicalizationMethod.INCLUSIVE, (TransformParameterSpec) null));

        Reference referencia = fabricaAssinatura.newReference(uriReferencia,
                fabricaAssinatura.newDigestMethod(DigestMethod.SHA1, null), transformacoes, null, null);

        SignedInfo informacao = fabricaAssinatura.newSignedInfo(
                fabricaAssinatura.newCanonicalizationMethod(CanonicalizationMethod.INCLUSIVE, (C14NMethodParameterSpec) null),
                fabricaAssinatura.newSignatureMethod(SignatureMethod.RSA_SHA1, null),
                Collections.singletonList(referencia));

        KeyInfoFactory fabricaChave = fabricaAssinatura.getKeyInfoFactory();
        X509Data dadosX509 = fabricaChave.newX509Data(Collections.singletonList(certificado.getCertificate()));
        KeyInfo informacaoChave = fabricaChave.newKeyInfo(Collections.singletonList(dadosX509));

        XMLSignature assinatura = fabricaAssinatura.newXMLSignature(informacao, informacaoChave);
        assinatura.sign(new DOMSignContext(chave, raiz));

        Transformer transformador = TransformerFactory.newInstance().newTransformer();
        transformador.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
        transformador.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, xml.trim().startsWith("<?xml") ? "no" : "yes");

        StringWriter saida = new StringWriter();
        transformador.transform(new DOMSource(documento), new StreamResult(saida));

        return saida.toString();
    }
}
