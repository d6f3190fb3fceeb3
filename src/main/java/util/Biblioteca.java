/*
 * Static helper methods used across the desktop application, added on top of the core Biblioteca
 * class it extends. They cover number and date formatting through shared DecimalFormat and
 * SimpleDateFormat fields and the Config decimal settings. They also cover a postal-code lookup
 * that builds a SOAP request and reads the reply with getTagValue, splitting a 44-character fiscal
 * access key, and Firebird backup with zip compression. The rest handle menu-permission lookup,
 * Swing look-and-feel setup, and small file, network and platform checks. Many methods catch their
 * own exceptions and return null, empty text, false or -1 instead of throwing, so callers must
 * check those values.
 */
package util;

import br.com.ctisistemas.core.util.SoapUtil;

import com.jgoodies.looks.plastic.Plastic3DLookAndFeel;
import com.jgoodies.looks.plastic.theme.SkyBlue;
import com.sun.jna.Platform;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.URL;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.swing.UIManager;

import modelo.MenuTipoUsuarios;

import org.firebirdsql.management.FBBackupManager;

public class Biblioteca extends br.com.ctisistemas.core.util.Biblioteca {

    /**
     * Shared formatters: the patterns fix grouping and decimal places, while the separator
     * characters come from the JVM default locale. The yyyy-MM-dd patterns give year-first text
     * and the dd/MM/yyyy ones give day-first text.
     */
    public static DecimalFormat formatoMoeda = new DecimalFormat("#,##0.00");
    public static DecimalFormat formatoMoeda4d = new DecimalFormat("#,##0.0000");
    public static DecimalFormat formatoPeso = new DecimalFormat("#,##0.000");
    public static DecimalFormat formatoQuantidade = new DecimalFormat("#,##0.000");
    public static SimpleDateFormat formatoData = new SimpleDateFormat("dd/MM/yyyy");
    public static SimpleDateFormat formatoDataHora = new SimpleDateFormat("dd/MM/yyyy HH:mm");
    public static SimpleDateFormat formatoDataBD = new SimpleDateFormat("yyyy-MM-dd");
    public static SimpleDateFormat formatoDataHoraBD = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    public static SimpleDateFormat formatoHora = new SimpleDateFormat("HH:mm:ss");
    public static SimpleDateFormat formatoHoraSimples = new SimpleDateFormat("HH:mm");

    /**
     * Prints the message followed by an empty line only when Config.MOSTRAR_LOG is on; otherwise
     * the call does nothing.
     */
    public static void mostrarLog(String log) {

        try {

            if (Config.MOSTRAR_LOG) {

                System.out.println(log);
                System.out.println("");
            }

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Looks up a postal code through a SOAP web service and returns its address fields as a map.
     * It returns null when building, sending or reading the request throws. Values come back
     * upper-cased by getTagValue, and a field whose tags are missing becomes an empty string
     * rather than an error.
     */
    public static Map consultaCep(String cep) {

        try {

            int soap = 1;
            int timeout = 15;

            String url      = "https://apphom.correios.com.br/SigepMasterJPA/AtendeClienteService/AtendeCliente";
            String usuario  = "sigep";
            String senha    = "<SENHA>";
            String xmlRetorno = "";

            //CRIA O PACOTE SOAP
            StringBuilder pacoteSoap = new StringBuilder();
            pacoteSoap.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
            pacoteSoap.append("<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:cli=\"http://cliente.bean.master.sigep.bsb.correios.com.br/\">");
            pacoteSoap.append("<soapenv:Header/>");
            pacoteSoap.append("<soapenv:Body>");
            pacoteSoap.append("<cli:consultaCEP>");
            pacoteSoap.append("<cep>"+cep+"</cep>");
            pacoteSoap.append("<usuario>"+usuario+"</usuario>");
            pacoteSoap.append("<senha>"+senha+"</senha>");
            pacoteSoap.append("</cli:consultaCEP>");
            pacoteSoap.append("</soapenv:Body>");
            pacoteSoap.append("</soapenv:Envelope>");

            //CONSUME O SERVIÇO
            xmlRetorno = SoapUtil.cliente("",pacoteSoap.toString(), url, soap, timeout);
            xmlRetorno = SoapUtil.removerEnvelopeSoap(xmlRetorno);
            // If the response wrapper text is still present after envelope removal, these calls
            // strip it. When it is absent they leave the text unchanged, which does not matter
            // because getTagValue searches anywhere in the string.
            xmlRetorno = xmlRetorno.replaceAll("<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><consultaCEPResponse xmlns=\"http://cliente.bean.master.sigep.bsb.correios.com.br/\">","");
            xmlRetorno = xmlRetorno.replaceAll("</consultaCEPResponse></soap:Body></soap:Envelope>","");

            //TRATA O RETORNO E PASSAR PARA MAP
            Map map = new HashMap();
            map.put("bairro",   Biblioteca.getTagValue(xmlRetorno, "<bairro>"));
            map.put("cep",      Biblioteca.getTagValue(xmlRetorno, "<cep>"));
            map.put("cidade",   Biblioteca.getTagValue(xmlRetorno, "<cidade>"));
            // The complement is read from the complemento2 element, not from a plain complemento
            // element.
            map.put("complemento",Biblioteca.getTagValue(xmlRetorno, "<complemento2>"));
            // Only the text before the first comma of the street element is kept, e.g. "RUA A,
            // 100" becomes "RUA A". A missing tag gives "", and splitting "" yields a single empty
            // element, so index 0 is still valid.
            map.put("endereco", Biblioteca.getTagValue(xmlRetorno, "<end>").split(",")[0]);
            map.put("uf",       Biblioteca.getTagValue(xmlRetorno, "<uf>"));
            // Always set to an empty string, so the key exists in the map for callers that read
            // it.
            map.put("codigo_ibge","");

            return map;

        } catch (Exception e) {

            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the upper-cased text between the first occurrence of tag, given with brackets such
     * as "<cep>", and the first occurrence of its closing form. The closing form is built by
     * inserting "/" after the "<". Example: tag "<uf>" and xml "<uf>sp</uf>" give "SP". Any
     * exception, such as a missing closing tag making substring fail or a null xml, yields "".
     */
    public static String getTagValue(String xml,String tag){

        try {

            String closeTag = new StringBuffer(tag).insert(1, "/").toString();
            int from = xml.indexOf(tag) + tag.length();
            int to = xml.indexOf(closeTag);

            return xml.substring(from, to).toUpperCase();

        } catch (Exception e) {

            return "";
        }
    }

    /**
     * Encodes txt to bytes with the origem charset and decodes those bytes as destino, which
     * reinterprets the bytes rather than mapping characters. An unknown charset name or a null txt
     * returns "".
     */
    public static String toEncoding(String txt,String origem,String destino){

        try {

            byte[] txtBytes = txt.getBytes(origem);
            return new String(txtBytes, destino);

        } catch (Exception e) {

            e.printStackTrace();
            return "";
        }
    }

    /**
     * Writes the text, encoded with the platform default charset, into a new temporary file whose
     * name starts with "tempFile" and ends with extensaoArquivo. Include the dot, e.g. ".xml"; a
     * null suffix gives ".tmp". The file is registered for deletion when the JVM exits, and null
     * is returned if creation or writing fails.
     */
    public static File stringParaTempFile(String txt,String extensaoArquivo){

        try{

            InputStream  isTxt = new ByteArrayInputStream(txt.getBytes());
            File tmpFile = File.createTempFile("tempFile", extensaoArquivo);
            OutputStream out = new FileOutputStream(tmpFile);

            // Copies in 1 KB chunks until read returns -1 at the end of the in-memory bytes.
            byte[] bytes = new byte[1024];
            int read;
            while ((read = isTxt.read(bytes)) != -1) {
                out.write(bytes, 0, read);
            }

            out.close();
            tmpFile.deleteOnExit();

            return tmpFile;

        }catch(Exception e){

            e.printStackTrace();
            return null;
        }
    }

    /**
     * Plain int arithmetic: inputs above 2,147,483 seconds overflow.
     */
    public static int segundoParaMilissegundo(int segundo){

        return segundo * 1000;
    }

    /**
     * Example: 2 minutes give 120000. Results overflow int for more than 35,791 minutes.
     */
    public static int minutoParaMilissegundo(int minuto){

        return (minuto*60) * 1000;
    }

    /**
     * Maps a two-digit year to a percentage: 16 gives 40, 17 gives 60 and 18 gives 80. Every other
     * value gives 100, including years before 16 and four-digit years such as 2017.
     */
    public static BigDecimal percentualPartilhaIcmsUfDestino(int ano){

        BigDecimal percentual = BigDecimal.ZERO;

        if(ano == 16 ){

            percentual = new BigDecimal(40);

        }else if(ano == 17 ){

            percentual = new BigDecimal(60);

        }else if(ano == 18){

            percentual = new BigDecimal(80);

        }else{

            percentual = new BigDecimal(100);
        }

        return percentual;
    }

    /**
     * Parses text with the Config-driven mask for tipo and returns it as a BigDecimal rounded
     * HALF_DOWN. Tipo "V" uses DECIMAIS_VALOR and any other tipo uses DECIMAIS_QUANTIDADE. Null
     * text gives null, and so does a failed parse, because formatoDecimalParse returns null and
     * doubleValue then throws inside the swallowed try.
     */
    public static BigDecimal decimalEmBigdecimal(String tipo,String valor){

        BigDecimal valorNovo = null;

        if(valor != null){

            try {

                // The value passes through double, so setScale rounds the binary approximation.
                // For example, with 2 decimals, 2.675 becomes a double slightly below 2.675 and
                // rounds to 2.67.
                double valorNovoDecimal = formatoDecimalParse(tipo, valor).doubleValue();
                valorNovo = new BigDecimal(valorNovoDecimal).setScale(tipo.equals("V") ? Config.DECIMAIS_VALOR : Config.DECIMAIS_QUANTIDADE,RoundingMode.HALF_DOWN);

            } catch (Exception e) {
            }
        }

        return valorNovo;
    }

    /**
     * Same as the three-argument form with null as the fallback.
     */
    public static BigDecimal decimalEmBigdecimal(String valor,Integer decimais){

        return decimalEmBigdecimal(valor, decimais, null);
    }

    /**
     * Parses valor through the (String, Integer) overload of formatoDecimalParse and rounds
     * HALF_DOWN to decimais. It returns retornoQuandoNulo instead of null when valor is null or
     * any step throws, including a null decimais failing on unboxing.
     */
    public static BigDecimal decimalEmBigdecimal(String valor,Integer decimais,BigDecimal retornoQuandoNulo){

        BigDecimal valorNovo = null;

        if(valor != null){

            try {

                double valorNovoDecimal = formatoDecimalParse(valor, decimais).doubleValue();
                valorNovo = new BigDecimal(valorNovoDecimal).setScale(decimais,RoundingMode.HALF_DOWN);

            } catch (Exception e) {
            }
        }

        return valorNovo != null ? valorNovo : retornoQuandoNulo;
    }

    /**
     * Builds a DecimalFormat pattern with as many fraction digits as Config sets for tipo and
     * parses valor with it. Example: with 2 value decimals, tipo "V" gives "#,##" plus "0.00",
     * i.e. "#,##0.00". A tipo other than "Q" or "V" leaves "#,0." with no fraction digits. Parsing
     * reads the longest leading number and ignores trailing text. Text that does not start with a
     * number, or a null tipo, throws and null is returned.
     */
    public static Number formatoDecimalParse(String tipo, String valor){

        try {

            String mascara1 = "#,";
            String mascara2 = "0.";

            if(tipo.equals("Q")){

                for(int i=0;i<Config.DECIMAIS_QUANTIDADE;i++){

                    mascara1 += "#";
                    mascara2 += "0";
                }

            }else if(tipo.equals("V")){

                for(int i=0;i<Config.DECIMAIS_VALOR;i++){

                    mascara1 += "#";
                    mascara2 += "0";
                }

            }

            DecimalFormat formato = new DecimalFormat(mascara1+mascara2);

            return formato.parse(valor);

        } catch (Exception e) {

            return null;
        }
    }

    /**
     * Returns {start offset, end offset, page count} for one-based page numbers. Example: 25
     * records, page 2 and block 10 give start 10, end 20 (since 20 < 25) and 3 pages; page 3 gives
     * start 20 and end 25, capped at the total. The page count rounds up by adding tamanhoBloco -
     * 1 before dividing. A block size of zero throws ArithmeticException.
     */
    public static int[] calculaPaginacao(int totalRegistros,int paginaAtual,int tamanhoBloco){

        int[] retorno = new int[]{0,0,0};

        //INICIO
        retorno[0] = (paginaAtual - 1) * tamanhoBloco;

        //FIM
        boolean existemMaisRegistros = ((paginaAtual * tamanhoBloco) < totalRegistros);
        retorno[1] = existemMaisRegistros ? (paginaAtual * tamanhoBloco) : totalRegistros;

        //TOTAL PAGINAS
        retorno[2]= (totalRegistros + (tamanhoBloco - 1)) / tamanhoBloco;

        return retorno;
    }

    /**
     * Returns the index of the first item whose int valor equals codigo, or -1 when none matches
     * or the list is empty.
     */
    public static int possicaoCombo(List<ItemCombo> lista,int codigo){

        int aux = 0;
        boolean find = false;

        for (int i = 0; i < lista.size(); i++) {

            int listaCodigo = lista.get(i).getValor();

            if (listaCodigo == codigo) {
                aux = i;
                find = true;
                break;
            }
        }

        if (find) {
            return aux;
        } else {
            return -1;
        }
    }

    /**
     * String version of possicaoCombo: returns the index of the first case-sensitive equals match,
     * or -1. A null codigo never matches.
     */
    public static int possicaoCombo2(List<ItemCombo2> lista,String codigo){

        int aux = 0;
        boolean find = false;

        for (int i = 0; i < lista.size(); i++) {

            String listaCodigo = lista.get(i).getValor();

            if (listaCodigo.equals(codigo)) {
                aux = i;
                find = true;
                break;
            }
        }

        if (find) {
            return aux;
        } else {
            return -1;
        }
    }

    /**
     * Formats valor with the same Config-driven mask as formatoDecimalParse, through doubleValue.
     * For "Q" or "V" this always shows exactly the configured number of decimals. A null valor
     * gives null.
     */
    public static String formatoDecimal(String tipo, BigDecimal valor) {

        String retorno = null;

        if(valor != null){

            String mascara1 = "#,";
            String mascara2 = "0.";

            if(tipo.equals("Q")){

                for(int i=0;i<Config.DECIMAIS_QUANTIDADE;i++){

                    mascara1 += "#";
                    mascara2 += "0";
                }

            }else if(tipo.equals("V")){

                for(int i=0;i<Config.DECIMAIS_VALOR;i++){

                    mascara1 += "#";
                    mascara2 += "0";
                }

            }

            DecimalFormat formato = new DecimalFormat(mascara1+mascara2);
            retorno = formato.format(valor.doubleValue());
        }

        return retorno;
    }

   /**
    * Installs the JGoodies Plastic 3D look with the SkyBlue theme. Throwable is caught so that
    * errors, not only exceptions, fall back to the operating system's look and feel.
    */
   public static void iniciarLookAndFeels() {

        try {

            Plastic3DLookAndFeel.setPlasticTheme(new SkyBlue());
            UIManager.setLookAndFeel(new Plastic3DLookAndFeel());

        } catch (Throwable t) {

            try {

                UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());

            } catch (Exception e) {

                e.printStackTrace();
            }
        }
    }

    /**
     * Backs up the Firebird database named in the connection properties file to dados/backup under
     * the application directory, zips the .FBK beside it, deletes the .FBK and returns true. Only
     * SQLException and IOException give false. Other runtime errors propagate to the caller, such
     * as a missing or non-numeric porta property making Integer.parseInt throw.
     */
    public static boolean backupBancoDados(String nomeArquivo){

        try {

            Properties arquivoConexao = new Properties();
            arquivoConexao.load(new FileInputStream(new File(Config.ARQUIVO_CONEXAO_BD)));
            String bd = "";
            String tipo = arquivoConexao.getProperty("tipo");
            String servidor = arquivoConexao.getProperty("servidor");
            String porta = arquivoConexao.getProperty("porta");
            String usuario = arquivoConexao.getProperty("usuario");
            String senha = arquivoConexao.getProperty("senha");
            String conexao = "";
            // A missing conexao property counts as "local". Only the exact value "rede" uses the
            // bd property; any other value uses the database file under the application's dados
            // directory.
            try{ if(arquivoConexao.getProperty("conexao") == null){ conexao = "local"; }else{ conexao = arquivoConexao.getProperty("conexao");}}catch(Exception e){}
            
            if(conexao.equals("rede")){
                
                bd = arquivoConexao.getProperty("bd");
                
            }else{
                
                bd = Config.DIRETORIO_APLICACAO+"dados"+Config.FILE_SEPARADOR+"CTINFE.FDB";
            }
            
            // Both names use the same Date, so the .FBK and .zip share one ddMMyyyyHHmmss suffix
            // after the caller's prefix.
            SimpleDateFormat formatoDataHora = new SimpleDateFormat("ddMMyyyyHHmmss");
            Date dataAtual = new Date();
            String nomeArquivoFbk = nomeArquivo + formatoDataHora.format(dataAtual) + ".FBK";
            String nomeArquivoZip = nomeArquivo + formatoDataHora.format(dataAtual) + ".zip";
        
            FBBackupManager backup = new FBBackupManager();
            backup.setUser(usuario);
            backup.setPassword(senha);
            backup.setDatabase(bd);
            backup.setPort(Integer.parseInt(porta));
            backup.setHost(servidor);
            backup.setBackupPath(Config.DIRETORIO_APLICACAO+"dados"+Config.FILE_SEPARADOR+"backup"+Config.FILE_SEPARADOR+nomeArquivoFbk);
            backup.setVerbose(false);
            
            backup.backupDatabase();
            
            Compactador.compactarParaZip(Config.DIRETORIO_APLICACAO+"dados"+Config.FILE_SEPARADOR+"backup"+Config.FILE_SEPARADOR+nomeArquivoZip, Config.DIRETORIO_APLICACAO+"dados"+Config.FILE_SEPARADOR+"backup"+Config.FILE_SEPARADOR+nomeArquivoFbk);
        
            // Deletion comes after compression so the zip is built from the finished backup file.
            File file = new File(Config.DIRETORIO_APLICACAO+"dados"+Config.FILE_SEPARADOR+"backup"+Config.FILE_SEPARADOR+nomeArquivoFbk);
            file.delete();
            
            return true;
            
        } catch (SQLException | IOException ex) {
            
            ex.printStackTrace();
            
            return false;
        }
    }
    
    /**
     * Returns the first entry whose menu item's metodo equals form and whose visualiza flag is 1,
     * or null. Entries with any other flag are skipped even when the form matches.
     */
    public static MenuTipoUsuarios localizaMenu(String form,List<MenuTipoUsuarios> menuTipoUsuarios){
        
        MenuTipoUsuarios menu = null;
        
        for(MenuTipoUsuarios m : menuTipoUsuarios){
            
            if(m.getMenuItens().getMetodo().equals(form) && m.getVisualiza() == 1){
                
                menu = m;
                break;
            }
        }
        
        return menu;
    }

    /**
     * Like localizaMenu but ignores the visualiza flag, so the first entry for the form is
     * returned whatever its flag.
     */
    public static MenuTipoUsuarios localizaMenuJanelaImportar(String form,List<MenuTipoUsuarios> menuTipoUsuarios){
        
        MenuTipoUsuarios menu = null;
        
        for(MenuTipoUsuarios m : menuTipoUsuarios){
            
            if(m.getMenuItens().getMetodo().equals(form)){
                
                menu = m;
                break;
            }
        }
        
        return menu;
    }
    
    /**
     * Always three decimals from formatoQuantidade, independent of Config.DECIMAIS_QUANTIDADE;
     * null stays null.
     */
    public static String valorFormatoQuantidade(BigDecimal qtde){
        
        if(qtde != null){
            
            return formatoQuantidade.format(qtde);
        }
        
        return null;
    }

    /**
     * Keeps the source aspect ratio. A wider-than-tall source takes desejadoX as width; otherwise,
     * including square sources, desejadoY becomes the height. Example: 800x600 with desired
     * 200x200 gives 200 and 200*600/800 = 150. The division is integer, so results are truncated,
     * e.g. 100x30 at width 64 gives 19. A zero source dimension in the chosen branch throws
     * ArithmeticException.
     */
    public static int[] calcularTamanhoImagem(int origemX,int origemY,int desejadoX,int desejadoY){

        int finalX = 0;
        int finalY = 0;

        if(origemX > origemY){

            finalX = desejadoX;
            finalY = (int) Math.ceil((desejadoX * origemY) / origemX);

        }else{

            finalX = (int) Math.ceil((desejadoY * origemX) / origemY);
            finalY = desejadoY;
        }

        int[] meuArray = new int[2];

        meuArray[0] = finalX;
        meuArray[1] = finalY;

        return meuArray;
    }
    
    /**
     * Reports whether JNA's Platform sees a 64-bit JVM; false if the check throws.
     */
    public static boolean plataforma64(){
        
        try {
                        
            boolean arq64 = Platform.is64Bit();
            
            if(!arq64){
                
                return false;
                
            }else{
                
                return true;
            }
            
        } catch (Exception e) {
            
             return false;
        }
    }
    
    /**
     * Treats the presence of the Windows SysWOW64 directory as the sign of a 64-bit Windows. On
     * other systems that path does not exist, so the result is false.
     */
    public static boolean suporta64Bit(){
        
        try {
                        
            File sysWOW64 = new File("C:\\Windows\\SysWOW64"); //DIRETORIO NÃO EXISTE EM SO 32
            
            if(!sysWOW64.exists()){
                
                return false;
                
            }else{
                
                return true;
            }
            
        } catch (Exception e) {
            
            return false;
        }
    }
    
    /**
     * Local host name, or "" when name resolution fails.
     */
    public static String hostName(){
        
        try {
            
            return InetAddress.getLocalHost().getHostName();
            
        } catch (Exception e) {
            
            return "";
        }
    }

    /**
     * Upper-cases txt and collapses double spaces before matching. So expressao must be written
     * for upper-case text and must match the whole string, as String.matches requires. A null txt
     * throws NullPointerException.
     */
    public static boolean validarExpressao(String txt,String expressao){

        txt = txt.toUpperCase();
        txt = removerEspacosDuplos(txt);

        return txt.matches(expressao);
    }

    /**
     * Creates the directory and any missing parents; an existing path is left alone and failures
     * are only printed.
     */
    public static void criarDiretorio(String url){

        try {

            if(!new File(url).exists()){

                new File(url).mkdirs();
            }

        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    /**
     * Copies the URL's content into caminhoLocal, replacing any existing file. Returns false with
     * a printed trace on any failure.
     */
    public static boolean downloadArquivo(String urlOrigem,String caminhoLocal){

        try {

            InputStream in = new URL(urlOrigem).openStream();
            FileOutputStream out = new FileOutputStream(caminhoLocal);

            byte[] buffer = new byte[1024];
            int bytesRead;

            while ((bytesRead = in.read(buffer)) != -1) {

                out.write(buffer, 0, bytesRead);
            }

            out.close();
            in.close();

            return true;

        } catch (Exception e) {

            e.printStackTrace();
            return false;
        }
    }

    /**
     * Splits an access key into its fields by the fixed offsets in the layout below. A key shorter
     * than 44 characters makes substring throw and null is returned, and characters beyond 44 are
     * ignored. No digit or check-digit validation is done.
     */
    public static Map dadosChaveAcessoDfe(String chaveAcesso){

        try{

            /*
	        00.00 A 01.02   	01 	    Código da UF do Emitente do Documento Fiscal (01)
	        02.03 A 05.06   	04 	    Ano e mês de emissão da NF-e (02)
	        06.07 A 18.20   	14 	    CNPJ do Emitente (03)
	        19.21 A 20.22   	02 	    Modelo do Documento Fiscal (04)
	        21.23 A 23.25   	03 	    Série do Documento Fiscal (05)
	        24.26 A 32.34   	09 	    Número do Documento Fiscal (06)
	        33.35 A 33.35   	01 	    Tipo de Emissão da NF-e (07)
	        34.36 A 41.43   	08 	    Código Numérico que compõe a Chave de Acesso (08)
	        42.44 A 42.44   	01 	    Dígito Verificador (09)
           */

            Map map = new HashMap();

            map.put("uf",               chaveAcesso.substring(0,2));
            map.put("anoMes",           chaveAcesso.substring(2,6));
            map.put("cnpj",             chaveAcesso.substring(6,20));
            map.put("modelo",           chaveAcesso.substring(20,22));
            map.put("serie",            chaveAcesso.substring(22,25));
            map.put("numeroDocumento",  chaveAcesso.substring(25,34));
            map.put("tipoEmissao",      chaveAcesso.substring(34,35));
            map.put("codigoNumerico",   chaveAcesso.substring(35,43));
            map.put("digitoVerificador",chaveAcesso.substring(43,44));

            return map;

        }catch(Exception e){

            return null;
        }
    }

    /**
     * Writes the whole byte array to caminhoArquivo, replacing any existing file; errors are
     * printed, not reported to the caller.
     */
    public static void salvaArquivo(String caminhoArquivo,byte[] file) {

        try {

            FileOutputStream out = new FileOutputStream(caminhoArquivo);
            out.write(file);
            out.close();

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

}
