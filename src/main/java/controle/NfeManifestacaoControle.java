/*
 * Stores the NF-e documents received from the distribution service as NfeManifestacao rows, one
 * per access key, and serves them to a paged, filtered listing and to an app sync queue.
 * distribuicaoDfe gunzips each returned document and hands summaries and full notes to
 * salvarDocumento. salvarDocumento parses the XML, finds or creates the row for the key, fills it,
 * and saves it through Inserir or Editar. The service status and last NSU then go to the NF-e
 * configuration. Every method opens and closes the inherited connection (em) itself, so one method
 * finishes its database work before the next begins. Every save leaves sincApp at 0, and
 * SincronizarAppNfeRecebida lists those rows until AtualizarSincNfeRecebida marks them.
 */
package controle;

import br.com.ctisistemas.dfe.nfe4.schema.retDistDFeInt.RetDistDFeInt;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.time.OffsetDateTime;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.persistence.Query;
import javax.persistence.TypedQuery;
import javax.swing.JOptionPane;
import javax.xml.parsers.DocumentBuilderFactory;

import modelo.NfeConfiguracao;
import modelo.NfeManifestacao;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import util.Biblioteca;
import util.Config;

/**
 * Notes received through the distribution service (NFE_MANIFESTACAO): storing what the service
 * returns, the listing, the manifestation status and the app sync queue.
 */
public class NfeManifestacaoControle extends ControleGenerico {

    /**
     * Persists a new row and flushes so that insert errors surface here rather than later. The
     * connection is closed on both paths, and failure is reported only as false, which
     * salvarDocumento turns into an exception.
     */
    private boolean Inserir(NfeManifestacao vo) {
        try {
            abreConexao();
            em.persist(vo);
            em.flush();
            fechaConexao();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            fechaConexao();
            return false;
        }
    }

    /**
     * Merges the row and resets sincApp to 0 first, so every edit puts the row back in the queue
     * that SincronizarAppNfeRecebida reads. Returns false on any persistence error.
     */
    public boolean Editar(NfeManifestacao vo) {
        try {
            abreConexao();
            vo.setSincApp(0);
            em.merge(vo);
            em.flush();
            fechaConexao();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            fechaConexao();
            return false;
        }
    }

    /**
     * Lookup by primary key, null when no row has that codigo.
     */
    public NfeManifestacao dadosManifestacao(int codigo) {
        abreConexao();
        NfeManifestacao vo = em.find(NfeManifestacao.class, codigo);
        fechaConexao();
        return vo;
    }

    /**
     * The row of an access key, or null.
     */
    private NfeManifestacao dadosManifestacaoChaveAcesso(String chaveAcesso) {
        NfeManifestacao vo = null;
        abreConexao();
        // There is no ORDER BY, so if several rows share a key, the one used is whichever the
        // database returns first.
        TypedQuery<NfeManifestacao> query = em.createQuery("FROM NfeManifestacao WHERE chaveAcesso = :chaveAcesso", NfeManifestacao.class);
        query.setParameter("chaveAcesso", chaveAcesso);
        List<NfeManifestacao> lista = query.getResultList();
        if (!lista.isEmpty()) {
            vo = lista.get(0);
        }
        fechaConexao();
        return vo;
    }

    /**
     * Paged list, newest NSU first. Text filters travel as "" when empty; dates filter only when
     * both are present.
     */
    public List<NfeManifestacao> carregarDados(Map parametros) {
        List<NfeManifestacao> retorno = null;
        try {
            abreConexao();
            // A missing or non-numeric parameter throws here and lands in the catch, which shows
            // the error dialog and returns null.
            int paginaAtual = Integer.parseInt(parametros.get("paginaAtual").toString());
            int acaoBotaoNavegacao = Integer.parseInt(parametros.get("acaoBotaoNavegacao").toString());

            // The count covers the whole table, not the filtered query, so the page offset is
            // computed from the total number of rows.
            Long cnt = em.createQuery("SELECT count(*) FROM NfeManifestacao", Long.class).getSingleResult();
            // Page 0 is treated as page 1.
            int pagina = paginaAtual == 0 ? 1 : paginaAtual;
            int linhasBloco = Config.TAMANHO_BLOCO;
            int[] linhas = Biblioteca.calculaPaginacao(cnt.intValue(), pagina, linhasBloco);

            boolean datas = parametros.get("editDataInicio") != null && parametros.get("editDataFim") != null;
            String nsu = parametros.get("editNsu").toString();
            String numero = parametros.get("editNroNf").toString();
            String chave = parametros.get("editChaveAcesso").toString();
            String emitente = parametros.get("editEmitente").toString();

            // The always-true codigo > 0 lets every optional filter be appended with a leading
            // AND.
            String sql = "FROM NfeManifestacao m WHERE m.codigo > 0 ";
            if (datas) {
                sql += "AND m.dataEmissao >= :editDataInicio AND m.dataEmissao <= :editDataFim ";
            }
            if (!nsu.equals("")) {
                sql += "AND m.nsu = :editNsu ";
            }
            if (!numero.equals("")) {
                sql += "AND m.numeroNfe = :editNroNf ";
            }
            if (!chave.equals("")) {
                sql += "AND m.chaveAcesso LIKE :editChaveAcesso ";
            }
            if (!emitente.equals("")) {
                sql += "AND upper(m.nomeEmitente) LIKE :editEmitente ";
            }
            // Newest NSU first, with codigo breaking ties between rows that share an NSU.
            sql += "ORDER BY m.nsu DESC, m.codigo DESC";

            TypedQuery<NfeManifestacao> query = em.createQuery(sql, NfeManifestacao.class);
            if (datas) {
                query.setParameter("editDataInicio", parametros.get("editDataInicio"));
                query.setParameter("editDataFim", parametros.get("editDataFim"));
            }
            if (!nsu.equals("")) {
                // The NSU and note number filters must be numeric; text such as "12a" throws
                // NumberFormatException and the whole load fails.
                query.setParameter("editNsu", Integer.parseInt(nsu));
            }
            if (!numero.equals("")) {
                query.setParameter("editNroNf", Integer.parseInt(numero));
            }
            // A fragment shorter than 43 characters, such as "3512", is matched anywhere in the
            // key as "%3512%".
            if (!chave.equals("")) {
                // Firebird sizes the LIKE parameter to the 44-character column: a whole key is matched as
                // it is, a 43-digit one as a prefix.
                query.setParameter("editChaveAcesso", chave.length() >= 43 ? chave + (chave.length() == 43 ? "%" : "") : "%" + chave + "%");
            }
            if (!emitente.equals("")) {
                // Both sides are upper-cased, so the emitter filter is a case-insensitive
                // contains, e.g. "acme" becomes "%ACME%".
                query.setParameter("editEmitente", "%" + emitente.toUpperCase() + "%");
            }

            // Navigation action 1 always restarts at the first row; otherwise linhas[0] from
            // calculaPaginacao is the offset.
            query.setFirstResult(acaoBotaoNavegacao == 1 ? 0 : linhas[0]);
            query.setMaxResults(linhasBloco);
            retorno = query.getResultList();
            fechaConexao();
        } catch (Exception e) {
            e.printStackTrace();
            retorno = null;
            JOptionPane.showMessageDialog(null, "Erro ao carregar dados!");
        }
        return retorno;
    }

    /**
     * Stores what the distribution service returned: each document (summary resNFe or full
     * procNFe) becomes or updates the row of its access key; a full note is written to
     * XML_NFE_DISTRIBUICAO as "<key>-nfeproc.xml" and marks the row with xml 1. Events are not
     * kept. The last NSU, status, reason and query time go to the NF-e configuration, which the
     * next query starts from.
     */
    public void distribuicaoDfe(RetDistDFeInt retorno) {
        // One try covers the loop and the configuration update, so an exception from any document
        // stops the remaining documents and leaves the last NSU unchanged; the error is only
        // printed.
        try {
            if (retorno.getLoteDistDFeInt() != null) {
                for (RetDistDFeInt.LoteDistDFeInt.DocZip doc : retorno.getLoteDistDFeInt().getDocZip()) {
                    String xml = descompactar(doc.getValue());
                    // Schema names are matched by prefix, so any version suffix passes; other
                    // documents, such as events, are decompressed and then skipped.
                    if (doc.getSchema().startsWith("resNFe") || doc.getSchema().startsWith("procNFe")) {
                        // The NSU string is parsed as Integer; a value beyond the int range
                        // throws.
                        salvarDocumento(Integer.valueOf(doc.getNSU()), xml, retorno.getTpAmb());
                    }
                }
            }

            NfeConfiguracao opcoesNfe = new OpcoesControle().dadosOpcoesNfe();
            opcoesNfe.setDistribuicaoCodigoStatus(retorno.getCStat());
            opcoesNfe.setDistribuicaoMotivo(retorno.getXMotivo());
            opcoesNfe.setDistribuicaoDataConsulta(new Date());
            // An empty or absent ultNSU keeps the stored value, so the next query resumes from the
            // previous point.
            if (retorno.getUltNSU() != null && !retorno.getUltNSU().equals("")) {
                opcoesNfe.setDistribuicaoUltimoNsu(Long.valueOf(retorno.getUltNSU()));
            }
            new OpcoesControle().SalvarOpcoesNfe(opcoesNfe);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void salvarDocumento(Integer nsu, String xml, String tpAmb) throws Exception {
        // A root element named nfeProc marks a full note; any other root is handled as a summary.
        Element raiz = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
        boolean completo = raiz.getTagName().equals("nfeProc");

        // getElementsByTagName searches all descendants. In a full note chNFe comes from the
        // protocol part; without it, the key is the infNFe Id with its "NFe" prefix removed.
        String chave = texto(raiz, "chNFe");
        if (completo && chave.equals("")) {
            chave = ((Element) raiz.getElementsByTagName("infNFe").item(0)).getAttribute("Id").replace("NFe", "");
        }

        // Looking the key up first means a summary that later arrives as a full note updates the
        // same row instead of adding a second one.
        NfeManifestacao vo = dadosManifestacaoChaveAcesso(chave);
        if (vo == null) {
            // These defaults apply only to a new row; an existing row keeps its xml flag, so a
            // later summary does not clear xml 1.
            vo = new NfeManifestacao();
            vo.setChaveAcesso(chave);
            vo.setXml(0);
            vo.setPdf(0);
            vo.setProvedor(1);
        }
        vo.setNsu(nsu);
        // The 44-digit key carries the model at positions 21–22, the note number at 26–34 and the
        // emission type at 35. A key shorter than 35 characters throws
        // StringIndexOutOfBoundsException.
        vo.setCodigoModelo(Integer.valueOf(chave.substring(20, 22)));
        vo.setNumeroNfe(Integer.valueOf(chave.substring(25, 34)));
        vo.setTipoEmissao(Integer.valueOf(chave.substring(34, 35)));
        vo.setTipoAmbiente(tpAmb != null && !tpAmb.equals("") ? Integer.valueOf(tpAmb) : null);
        // A missing tpNF defaults to 1.
        vo.setTipoDocumento(Integer.valueOf(texto(raiz, "tpNF").equals("") ? "1" : texto(raiz, "tpNF")));
        vo.setDataEmissao(data(texto(raiz, "dhEmi")));
        vo.setDataAutorizacao(data(texto(raiz, "dhRecbto")));
        vo.setNumeroProtocolo(texto(raiz, "nProt"));
        // A missing vNF leaves the value null; otherwise the text becomes an exact BigDecimal.
        vo.setValorNf(texto(raiz, "vNF").equals("") ? null : new BigDecimal(texto(raiz, "vNF")));

        if (completo) {
            // The first emit and dest in document order are used. A note without dest leaves the
            // recipient fields as they were.
            Element emit = (Element) raiz.getElementsByTagName("emit").item(0);
            Element dest = (Element) raiz.getElementsByTagName("dest").item(0);
            vo.setCpfCnpjEmitente(documento(emit));
            vo.setNomeEmitente(texto(emit, "xNome"));
            vo.setIeEmitente(texto(emit, "IE"));
            if (dest != null) {
                vo.setCpfCnpjDestinatario(documento(dest));
                vo.setNomeDestinatario(texto(dest, "xNome"));
            }
            vo.setNaturezaOperacao(texto(raiz, "natOp"));
            // cStat 100/150 of the protocol: authorised (1).
            vo.setSituacaoNfe(1);
            // The folder is created when needed. The file path is a plain concatenation, so
            // XML_NFE_DISTRIBUICAO must end with a separator.
            new File(Config.XML_NFE_DISTRIBUICAO).mkdirs();
            Biblioteca.salvarArquivo(Config.XML_NFE_DISTRIBUICAO + chave + "-nfeproc.xml", xml.getBytes(StandardCharsets.UTF_8));
            vo.setXml(1);
        } else {
            // In a summary the emitter's document, name and IE sit directly under the root.
            vo.setCpfCnpjEmitente(documento(raiz));
            vo.setNomeEmitente(texto(raiz, "xNome"));
            vo.setIeEmitente(texto(raiz, "IE"));
            // A missing cSitNFe defaults to 1.
            vo.setSituacaoNfe(Integer.valueOf(texto(raiz, "cSitNFe").equals("") ? "1" : texto(raiz, "cSitNFe")));
        }

        boolean salvo;
        // A null codigo means the row was just created. sincApp is set here because Inserir,
        // unlike Editar, does not set it.
        if (vo.getCodigo() == null) {
            vo.setSincApp(0);
            salvo = Inserir(vo);
        } else {
            salvo = Editar(vo);
        }
        if (!salvo) {
            // The exception goes up to distribuicaoDfe, which ends the batch there.
            throw new Exception("Erro ao gravar documento NSU " + nsu);
        }
    }

    /**
     * Each DocZip payload is gzip-compressed XML, decoded as UTF-8; corrupt data throws an
     * IOException.
     */
    private static String descompactar(byte[] dados) throws Exception {
        try (GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(dados))) {
            return new String(gzip.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Returns the trimmed text of the first descendant with that tag. A null element or a missing
     * tag gives "", which callers test for instead of null.
     */
    private static String texto(Element elemento, String tag) {
        if (elemento == null) {
            return "";
        }
        NodeList lista = elemento.getElementsByTagName(tag);
        return lista.getLength() > 0 ? lista.item(0).getTextContent().trim() : "";
    }

    /**
     * The CNPJ is preferred, the CPF is the fallback, and "" is returned when neither is present.
     */
    private static String documento(Element elemento) {
        String cnpj = texto(elemento, "CNPJ");
        return cnpj.equals("") ? texto(elemento, "CPF") : cnpj;
    }

    /**
     * The text must carry a UTC offset, as in a value ending in "-03:00"; one without an offset
     * throws DateTimeParseException. An empty string gives null.
     */
    private static Date data(String dataHora) {
        return dataHora.equals("") ? null : Date.from(OffsetDateTime.parse(dataHora).toInstant());
    }

    /**
     * Up to 10 rows not yet sent to the app (sincApp 0 or null), oldest first. null on error.
     */
    public List<NfeManifestacao> SincronizarAppNfeRecebida() {
        List<NfeManifestacao> retorno = null;
        try {
            abreConexao();
            // Until AtualizarSincNfeRecebida marks them, the same ten oldest rows come back on
            // every call.
            TypedQuery<NfeManifestacao> query = em.createQuery("FROM NfeManifestacao WHERE (sincApp = 0 OR sincApp IS NULL) ORDER BY codigo ASC", NfeManifestacao.class);
            query.setMaxResults(10);
            retorno = query.getResultList();
            fechaConexao();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retorno;
    }

    /**
     * Number of rows changed: 1 for an existing codigo, 0 otherwise or on error.
     */
    public int AtualizarSincNfeRecebida(int codigo, int sinc) {
        // Any sinc other than 0 takes the row out of the queue, and any later Editar puts it back.
        // The result is the count from executeUpdate.
        int retorno = 0;
        try {
            abreConexao();
            Query query = em.createQuery("UPDATE NfeManifestacao SET sincApp = :sinc WHERE codigo = :codigo");
            query.setParameter("codigo", codigo);
            query.setParameter("sinc", sinc);
            retorno = query.executeUpdate();
            fechaConexao();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retorno;
    }
}
