/*
 * Persists, lists, numbers, clones and renders model-65 invoice headers through the entity manager
 * em inherited from ControleGenerico, and converts them into the models of the external DF-e
 * library. The data methods wrap their work in abreConexao and fechaConexao. numeroNfce and
 * gerarChaveAcesso open nothing themselves, so they must run inside a caller's open connection, as
 * in Inserir and clonarNfce. Inserting, editing, changing status and cloning reset sincApp and
 * sincDominio to 0; the two Sincronizar queries fetch pending headers and the two Atualizar
 * methods record the outcome. SessaoUsuario supplies the company, certificate and options used for
 * keys, service configuration and files.
 */
package controle;

import br.com.ctisistemas.dfe.Nfe4;
import br.com.ctisistemas.dfe.nfe4.DanfcePdf;
import br.com.ctisistemas.dfe.nfe4.modelo.NfeDetEspecificoCombustivel;
import br.com.ctisistemas.dfe.nfe4.modelo.NfeDetEspecificoMedicamento;
import br.com.ctisistemas.dfe.nfe4.modelo.NfeDetalheImpostoIi;
import br.com.ctisistemas.dfe.nfe4.modelo.NfeDetalheImpostoIpi;
import br.com.ctisistemas.dfe.nfe4.modelo.RespostaSefaz;
import br.com.ctisistemas.dfe.nfe4.schema.procNFe.TNfeProc;
import br.com.ctisistemas.dfe.util.CertificadoConfig;
import br.com.ctisistemas.dfe.util.GerarCacerts;
import br.com.ctisistemas.dfe.util.NfceUrlWebService;
import br.com.ctisistemas.dfe.util.NfeUtil;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.persistence.Query;
import javax.persistence.TypedQuery;
import javax.swing.JOptionPane;

import modelo.DominioIntegracaoLog;
import modelo.Empresa;
import modelo.EtiquetaFormatoPapel;
import modelo.NfceConfiguracao;
import modelo.NfeCabecalho;
import modelo.NfeConfiguracao;
import modelo.NfeDestinatario;
import modelo.NfeDetalheRastro;
import modelo.NfeDetalheVO;
import modelo.NfeEmitente;
import modelo.NfeFormaPagamento;
import modelo.NfeNumero;
import modelo.NfeTransporte;
import modelo.OpcoesSistema;

import org.apache.commons.mail2.jakarta.EmailAttachment;
import org.apache.commons.mail2.jakarta.MultiPartEmail;

import util.Biblioteca;
import util.Config;
import util.SessaoUsuario;

/**
 * Keeps no fields of its own and relies on the em field and the abreConexao/fechaConexao pair of
 * ControleGenerico. Several methods therefore create fresh NfceControle, NfeControle or
 * OpcoesControle instances wherever they need one, without sharing state between them.
 */
public class NfceControle extends ControleGenerico {

    /**
     * Chooses insert when codigo is null, which holds for a header that has never been persisted,
     * and edit otherwise. Inserir and Editar catch their own exceptions and return false, so the
     * catch here only covers failures that happen before either call, such as vo itself being
     * null.
     */
    public boolean Salvar(NfeCabecalho vo) {
        boolean booRetorno;

        try {
            // The result of the insert or edit is returned, so a failed save is reported.
            booRetorno = vo.getCodigo() == null ? Inserir(vo) : Editar(vo);

        } catch (Exception e) {
            booRetorno = false;
        }

        return booRetorno;

    }

    /**
     * Returns at most 10 model-65 headers still waiting for the app sync (sincApp 0 or NULL), with
     * status 5, 6, 7 or 8 and not imported, oldest codigo first. Callers are expected to mark each
     * one through AtualizarSincNfceEmitida so the next call moves on to the following rows. On any
     * failure the stack trace is printed and null is returned, so callers must handle null as well
     * as an empty list.
     */
    public List<NfeCabecalho> SincronizarAppNfceEmitida() {

        List<NfeCabecalho> retorno = null;
        try {
            abreConexao();
            // Both '0' and NULL count as pending and as not imported, so rows where these columns
            // were never filled still qualify. The status values are written as literals inside
            // the HQL string rather than bound as parameters.
            String sql = "FROM NfeCabecalho WHERE codigoModelo = '65' AND (sincApp = '0' OR sincApp IS NULL) AND (statusNota = '5' OR statusNota = '6' OR statusNota = '7' OR statusNota = '8') AND (importado = '0' OR importado IS NULL) ORDER BY codigo ASC";
            TypedQuery<NfeCabecalho> query = em.createQuery(sql, NfeCabecalho.class);
            // The first-result and max-results pair caps each batch at 10 rows. Because ordering
            // is by ascending codigo, a row that is never marked keeps appearing at the head of
            // every batch.
            query.setFirstResult(0);
            query.setMaxResults(10);
            retorno = query.getResultList();
            fechaConexao();
        } catch (Exception countException) {
            countException.printStackTrace();
        }
        return retorno;
    }

    /**
     * Bulk HQL update that writes sinc into sincApp for the header whose codigo matches. A bulk
     * update bypasses the persistence context, so an NfeCabecalho instance already loaded
     * elsewhere does not see the new value. Returns the executeUpdate row count: 1 for an existing
     * codigo, and 0 when none matches or after a printed exception.
     */
    public int AtualizarSincNfceEmitida(final int codigo, final int sinc) {
        int retorno = 0;
        try {
            abreConexao();
            String sql = "UPDATE NfeCabecalho SET sincApp = :sinc WHERE codigo = :codigo";
            Query query = em.createQuery(sql);
            query.setParameter("codigo", codigo);
            query.setParameter("sinc", sinc);
            retorno = query.executeUpdate();
            fechaConexao();
        } catch (Exception countException) {
            countException.printStackTrace();
        }
        return retorno;
    }

    /**
     * Domain batch: up to 100 model-65 headers with sincDominio exactly '0' and status 5 or 6,
     * excluding imported ones, oldest first. Unlike the app query, a NULL sincDominio is not
     * treated as pending. Only rows that Inserir, Editar, atualizaStatusNfce or clonarNfce set to
     * 0 are selected. Returns null after a printed failure.
     */
    public List<NfeCabecalho> SincronizarDominioNfceEmitida() {

        List<NfeCabecalho> retorno = null;
        try {
            abreConexao();
            String sql = "FROM NfeCabecalho WHERE codigoModelo = '65' AND sincDominio = '0' AND (statusNota = '5' OR statusNota = '6') AND (importado = '0' OR importado IS NULL) ORDER BY codigo ASC";
            TypedQuery<NfeCabecalho> query = em.createQuery(sql, NfeCabecalho.class);
            query.setFirstResult(0);
            query.setMaxResults(100);
            retorno = query.getResultList();
            fechaConexao();
        } catch (Exception countException) {
            countException.printStackTrace();
        }
        return retorno;

    }

    /**
     * Copies the outcome of a domain integration log into the header. getCodigoDocumento picks the
     * header and getEnviado becomes its sincDominio value. A log whose enviado is 0 therefore
     * leaves the header eligible for the next SincronizarDominioNfceEmitida batch. Returns the
     * updated row count, or 0 after a printed exception.
     */
    public int AtualizarDominioNfceEmitida(DominioIntegracaoLog log) {
        int retorno = 0;
        try {
            abreConexao();
            String sql = "UPDATE NfeCabecalho SET sincDominio = :sinc WHERE codigo = :codigo";
            Query query = em.createQuery(sql);
            query.setParameter("codigo", log.getCodigoDocumento());
            query.setParameter("sinc", log.getEnviado());
            retorno = query.executeUpdate();
            fechaConexao();
        } catch (Exception countException) {
            countException.printStackTrace();
        }
        return retorno;
    }

    /**
     * Creates a new header. The connection opened first is the same em that numeroNfce uses to
     * read and merge the NfeNumero counter, so the counter increment and the new row are flushed
     * together in one unit of work.
     */
    public boolean Inserir(NfeCabecalho nfeCabecalho) {
        boolean booRetorno;

        try {

            abreConexao();

            // Both sync flags start at 0 so that the app and domain batch queries pick up the new
            // header once its status qualifies.
            nfeCabecalho.setSincApp(0);
            nfeCabecalho.setSincDominio(0);

            // The order of these two calls matters. numeroNfce must assign serie, numero and
            // codigoNumerico before gerarChaveAcesso concatenates them into the key; swapping the
            // calls would build the key from null or stale values.
            nfeCabecalho = numeroNfce(nfeCabecalho, SessaoUsuario.empresa);
            nfeCabecalho = gerarChaveAcesso(nfeCabecalho, SessaoUsuario.empresa);
            em.persist(nfeCabecalho);
            // flush forces the insert to reach the database inside this try. A constraint or
            // mapping failure is then caught here and the method returns false instead of true.
            em.flush();
            fechaConexao();

            booRetorno = true;
        } catch (Exception e) {
            e.printStackTrace();
            booRetorno = false;
        }

        return booRetorno;
    }

    /**
     * Updates an existing header by merge. The key is rebuilt first so that it always matches the
     * current emission date, tipoEmissao, serie, numero and codigoNumerico, and every edit puts
     * the note back into both sync queues. The number is not reassigned here, so the note keeps
     * the numero and codigoNumerico it received on insert.
     */
    public boolean Editar(NfeCabecalho nfeCabecalho) {
        boolean booRetorno;

        try {

            abreConexao();
            //Re-Gera Chave de Acesso
            nfeCabecalho = gerarChaveAcesso(nfeCabecalho, SessaoUsuario.empresa);
            //Marca como pendente de sincronização com o App e com o Dominio
            nfeCabecalho.setSincApp(0);
            nfeCabecalho.setSincDominio(0);
            // merge copies the detached instance's state into the persistence context, and the
            // flush makes any database error surface inside this try.
            em.merge(nfeCabecalho);
            em.flush();
            fechaConexao();
            booRetorno = true;

        } catch (Exception e) {
            e.printStackTrace();
            booRetorno = false;
        }

        return booRetorno;
    }

    /**
     * Loads the single NF-e configuration row with primary key 1, and em.find returns null when
     * that row is absent. Any exception is rethrown as a plain Exception carrying only the message
     * below. enviaEmail, gerarCacertNfce and getConfigServicoNfce all depend on this same row.
     */
    public NfeConfiguracao nfeConfiguracao() throws Exception {
        NfeConfiguracao configuracao = null;

        try {
            abreConexao();
            configuracao = em.find(NfeConfiguracao.class, 1);
            fechaConexao();
        } catch (Exception e) {
            throw new Exception("Erro ao carregar configurações das NF-e!");
        }

        return configuracao;
    }

    /**
     * Same lookup for the NFC-e configuration row with key 1. visualizarDanfce reads its paper
     * format from this row. Returns null when the row is absent.
     */
    public NfceConfiguracao nfceConfiguracao() throws Exception {
        NfceConfiguracao configuracao = null;

        try {
            abreConexao();
            configuracao = em.find(NfceConfiguracao.class, 1);
            fechaConexao();
        } catch (Exception e) {
            throw new Exception("Erro ao carregar configurações das NFC-e!");
        }

        return configuracao;
    }

    /**
     * Takes the next number from the NfeNumero row matching the header's codigoModelo, so
     * codigoModelo must be set and em already open before the call. The counter is incremented and
     * merged in the caller's persistence context and is written only when the caller flushes.
     * Example: a stored numero of 41 becomes 42, and the header receives "000000042" from the
     * nine-digit DecimalFormat. It also gets the row's serie and a fresh codigoNumerico from
     * Biblioteca.gerarCodigoNumericoDfe.
     */
    public NfeCabecalho numeroNfce(NfeCabecalho nfeCabecalho, Empresa empresa) throws Exception {
        DecimalFormat formatoNumero = new DecimalFormat("000000000");
        NfeNumero numero = null;

        try {
            String sql = "FROM NfeNumero WHERE codigoModelo = :codigoModelo";
            Query query = em.createQuery(sql);
            query.setParameter("codigoModelo", nfeCabecalho.getCodigoModelo());
            // getSingleResult expects exactly one NfeNumero row per model code.
            numero = (NfeNumero) query.getSingleResult();
        } catch (Exception e) {

        }

        if (numero != null) {
            numero.setNumero(numero.getNumero() + 1);
            em.merge(numero);
        }

        nfeCabecalho.setNumero(formatoNumero.format(numero.getNumero()));
        nfeCabecalho.setSerie(numero.getSerie());
        nfeCabecalho.setCodigoNumerico(Biblioteca.gerarCodigoNumericoDfe());

        return nfeCabecalho;
    }

    /**
     * Builds the key by concatenating, in this order: the state IBGE code, the two-digit year and
     * month of dataHoraEmissao, the company CNPJ reduced to digits, the model, serie, numero,
     * tipoEmissao and codigoNumerico. The check digit is kept separately in digitoChaveAcesso
     * rather than appended. The result has the standard 43-digit layout only when each part
     * already has its fixed width. numero is nine digits from numeroNfce, but serie and
     * codigoNumerico are used exactly as stored.
     */
    private NfeCabecalho gerarChaveAcesso(NfeCabecalho nfeCabecalho, Empresa empresa) throws Exception {
        SimpleDateFormat formatoAno = new SimpleDateFormat("yy");
        SimpleDateFormat formatoMes = new SimpleDateFormat("MM");

        nfeCabecalho.setChaveAcesso(""
                + empresa.getCidades().getEstados().getCodigoIbge()
                + formatoAno.format(nfeCabecalho.getDataHoraEmissao())
                + formatoMes.format(nfeCabecalho.getDataHoraEmissao())
                + Biblioteca.somenteNumeros(empresa.getCnpj())
                + nfeCabecalho.getCodigoModelo()
                + nfeCabecalho.getSerie()
                + nfeCabecalho.getNumero()
                + nfeCabecalho.getTipoEmissao()
                + nfeCabecalho.getCodigoNumerico());

        // Biblioteca.modulo11 computes the check digit over the whole concatenated key. enviaEmail
        // and visualizarDanfce append the stored digit to chaveAcesso to form file names. A key
        // changed without recomputing the digit would point those methods at different files.
        nfeCabecalho.setDigitoChaveAcesso(Biblioteca.modulo11(nfeCabecalho.getChaveAcesso()).toString());

        return nfeCabecalho;
    }

    /**
     * Deletes the header by primary key. Reports 1 once the delete has been flushed and 0 when
     * anything throws along the way, including an unknown codigo.
     */
    public int Excluir(int codigo) {
        int linhasAfetadas;

        try {
            abreConexao();
            NfeCabecalho vo = em.find(NfeCabecalho.class, codigo);
            em.remove(vo);
            em.flush();
            fechaConexao();

            linhasAfetadas = 1;

        } catch (Exception e) {
            linhasAfetadas = 0;
            e.printStackTrace();
        }

        return linhasAfetadas;
    }

    /**
     * Loads one header and forces its item and payment collections to load while the connection is
     * still open, so they stay readable after fechaConexao. These are the lists that
     * montarModeloNfce iterates. Returns null for an unknown codigo without touching any
     * collection. Unlike its neighbours, this method catches nothing.
     */
    public NfeCabecalho dadosNfce(int codigo) {
        abreConexao();
        NfeCabecalho vo = em.find(NfeCabecalho.class, codigo);
        if (vo != null) {
            vo.getListaNfeDetalhe().size();// usa pra carregar o detalhe
            vo.getListaNfeFormaPagamento().size(); // usa para carregar forma de pagamento
        }
        fechaConexao();
        return vo;
    }

    /**
     * Sets the note's status and clears both sync flags in a single merge, so every status change
     * is sent again to the app and to the domain integration. Returns the instance loaded here
     * carrying the new status. Returns null when loading or saving fails, including for an unknown
     * codigo.
     */
    public NfeCabecalho atualizaStatusNfce(final int nfeCabecalhoCodigo, final int statusNota) {
        try {
            abreConexao();
            NfeCabecalho vo = em.find(NfeCabecalho.class, nfeCabecalhoCodigo);

            vo.setStatusNota(statusNota);
            vo.setSincApp(0);

            //Marca como pendente de sincronização com o Dominio
            vo.setSincDominio(0);

            em.merge(vo);
            em.flush();
            fechaConexao();
            return vo;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Paged, filtered list for the search screen. The map must hold paginaAtual,
     * acaoBotaoNavegacao, cbTipoEmissao, cbSituacao, editSerie, editNroInicio, editClienteCodigo
     * and editChaveAcesso. Each value must be non-null, because its toString is parsed or compared
     * with "". A missing key throws inside the try, shows the error dialog and returns null. The
     * two date keys are optional and filter only when both are present.
     */
    public List<NfeCabecalho> carregarDados(Map parametros) {
        List<NfeCabecalho> retorno = null;
        try {
            abreConexao();

            int paginaAtual = Integer.parseInt(parametros.get("paginaAtual").toString());
            int acaoBotaoNavegacao = Integer.parseInt(parametros.get("acaoBotaoNavegacao").toString());

            //CALCULAR PAGINAÇÃO
            String sqlTotal = "SELECT count(*) AS total FROM NfeCabecalho nf WHERE nf.codigo > 0 ";
            // The total used for paging counts every header with codigo above zero, without the
            // model, imported or filter conditions of the list query. It is passed with the page
            // and Config.TAMANHO_BLOCO to Biblioteca.calculaPaginacao, whose first element is used
            // below as the row offset.
            TypedQuery<Long> queryTotal = em.createQuery(sqlTotal, Long.class);

            Long cnt = queryTotal.getSingleResult();
            int totalRegistros = Integer.parseInt(cnt.toString());
            // A paginaAtual of 0 is treated as page 1.
            int pagina = paginaAtual == 0 ? 1 : paginaAtual;

            int linhasBloco = Config.TAMANHO_BLOCO;

            int[] linhas;
            linhas = Biblioteca.calculaPaginacao(totalRegistros, pagina, linhasBloco);

            // The constructor expression builds NfeCabecalho instances holding only the listed
            // columns plus the operation description and recipient name, document, city and UF.
            // The LEFT JOINs keep notes that have no fiscal operation or recipient, with null in
            // those positions.
            String sql = "SELECT NEW modelo.NfeCabecalho(nf.codigo, nf.tipoEmissao, nf.chaveAcesso, nf.codigoModelo, nf.serie, nf.numero, nf.dataHoraEmissao, nf.valorTotal, nf.statusNota, o.descricao, d.nome, d.cpfCnpj, d.nomeMunicipio, d.uf) FROM NfeCabecalho nf LEFT JOIN nf.operacaoFiscal o LEFT JOIN nf.destinatario d WHERE (nf.importado = '0' OR nf.importado IS NULL) AND nf.codigoModelo = '65' AND nf.codigo > 0 ";

            //DATA
            if ((parametros.get("editDataInicio") != null) && (parametros.get("editDataFim") != null)) {
                // Each optional clause appended here has a matching setParameter block further
                // down under the identical condition, and the two must change together. A named
                // parameter present in the HQL but never bound, or bound but absent from the HQL,
                // makes the query fail.
                sql += "AND nf.dataHoraEmissao >= :editDataInicio ";
                sql += "AND nf.dataHoraEmissao <= :editDataFim ";
            }

            //TIPO EMISSAO
            if (Integer.parseInt(parametros.get("cbTipoEmissao").toString()) > 0) {
                sql += "AND nf.tipoEmissao = :cbTipoEmissao ";
            }

            //SITUAÇÃO
            if (!parametros.get("cbSituacao").toString().equals("")) {
                sql += "AND nf.statusNota = :cbSituacao ";
            }

            //SERIE
            if (!parametros.get("editSerie").toString().equals("")) {
                sql += "AND nf.serie = :editSerie ";
            }

            //NUMERO
            if (!parametros.get("editNroInicio").toString().equals("")) {
                // The LIKE pattern is bound below with % on both sides, so the typed digits match
                // anywhere in the nine-digit number. For example, "42" matches both "000000042"
                // and "000004200".
                sql += "AND nf.numero LIKE :editNroInicio ";
            }

            //CLIENTE
            if (!parametros.get("editClienteCodigo").toString().equals("")) {
                // Filters through the clientes association to the person code, a path the
                // constructor projection itself does not select.
                sql += "AND nf.clientes.pessoa.codigo = :editClienteCodigo ";
            }

            //CHAVE
            if (!parametros.get("editChaveAcesso").toString().equals("")) {
                sql += "AND nf.chaveAcesso = :editChaveAcesso ";
            }

            // Newest first, by descending codigo, which the paging offset relies on.
            sql += "ORDER BY nf.codigo DESC";

            TypedQuery<NfeCabecalho> query = em.createQuery(sql, NfeCabecalho.class);

            //PASSAR VALORES
            //DATA
            if ((parametros.get("editDataInicio") != null) && (parametros.get("editDataFim") != null)) {
                query.setParameter("editDataInicio", parametros.get("editDataInicio"));
                query.setParameter("editDataFim", parametros.get("editDataFim"));
            }

            //TIPO EMISSAO
            if (Integer.parseInt(parametros.get("cbTipoEmissao").toString()) > 0) {
                query.setParameter("cbTipoEmissao", Integer.parseInt(parametros.get("cbTipoEmissao").toString()));
            }

            //SITUAÇÃO
            if (!parametros.get("cbSituacao").toString().equals("")) {
                query.setParameter("cbSituacao", Integer.parseInt(parametros.get("cbSituacao").toString()));
            }

            //SERIE
            if (!parametros.get("editSerie").toString().equals("")) {
                query.setParameter("editSerie", parametros.get("editSerie").toString());
            }

            //NUMERO
            if (!parametros.get("editNroInicio").toString().equals("")) {
                query.setParameter("editNroInicio", "%" + parametros.get("editNroInicio").toString() + "%");
            }

            //CLIENTE
            if (!parametros.get("editClienteCodigo").toString().equals("")) {
                query.setParameter("editClienteCodigo", Integer.parseInt(parametros.get("editClienteCodigo").toString()));
            }

            //CHAVE
            if (!parametros.get("editChaveAcesso").toString().equals("")) {
                // The stored chaveAcesso holds the 43 characters before the check digit. A full
                // 44-character key given by the user is therefore cut to 43 and still matches
                // exactly. Shorter input is used as it is and must match the whole stored key.
                String chaveAcesso = parametros.get("editChaveAcesso").toString();
                if (chaveAcesso.length() > 43) {
                    chaveAcesso = chaveAcesso.substring(0, 43);
                }
                query.setParameter("editChaveAcesso", chaveAcesso);
            }

            //PAGINAÇÃO
            if (acaoBotaoNavegacao == 1) {
                query.setFirstResult(0);
                query.setMaxResults(linhasBloco);
            } else {
                query.setFirstResult(linhas[0]);
                query.setMaxResults(linhasBloco);
            }

            retorno = query.getResultList();
            fechaConexao();
        } catch (Exception e) {
            e.printStackTrace();
            retorno = null;
            // On failure this data method shows a modal dialog and returns null, so it has to run
            // where a Swing dialog can be displayed.
            JOptionPane.showMessageDialog(null, "Erro ao carregar dados!");
        }
        return retorno;
    }

    /**
     * Unpaged list over a date range: non-imported model-65 notes with status 5 or 6, newest
     * first. The longer constructor also carries digitoChaveAcesso, so callers can rebuild the
     * full key and the file names. Both editDataInicio and editDataFim are read from the map as
     * Date.
     */
    public List<NfeCabecalho> carregarDadosContador(Map parametros) {
        List<NfeCabecalho> retorno = null;
        try {
            abreConexao();

            //Datas... ajuste das horas
            Date dataInicio = (Date) parametros.get("editDataInicio");
            Date dataFim = (Date) parametros.get("editDataFim");
            // Widens the range to whole days. The start moves to midnight and the end to 23:59:59
            // on its own date, so a start and end on the same day cover that entire day.
            Calendar c1 = Calendar.getInstance();
            c1.setTime(dataInicio);
            c1.set(Calendar.HOUR_OF_DAY, 0);
            c1.set(Calendar.MINUTE, 0);
            c1.set(Calendar.SECOND, 0);
            c1.set(Calendar.MILLISECOND, 0);

            Calendar c2 = Calendar.getInstance();
            c2.setTime(dataFim);
            c2.set(Calendar.HOUR_OF_DAY, 23);
            c2.set(Calendar.MINUTE, 59);
            c2.set(Calendar.SECOND, 59);
            c2.set(Calendar.MILLISECOND, 99);

            String sql = "SELECT NEW modelo.NfeCabecalho(nf.codigo, nf.tipoEmissao, nf.chaveAcesso, nf.codigoModelo, nf.serie, nf.numero, nf.dataHoraEmissao, nf.valorTotal, nf.statusNota, o.descricao, d.nome, d.cpfCnpj, d.nomeMunicipio, d.uf, nf.digitoChaveAcesso) FROM NfeCabecalho nf LEFT JOIN nf.operacaoFiscal o LEFT JOIN nf.destinatario d WHERE (nf.importado = '0' OR nf.importado IS NULL) AND nf.codigoModelo = '65' AND (nf.statusNota = '5' OR nf.statusNota = '6') AND nf.codigo > 0 ";

            //DATA
            if ((dataInicio != null && dataFim != null)) {
                sql += "AND nf.dataHoraEmissao >= :editDataInicio ";
                sql += "AND nf.dataHoraEmissao <= :editDataFim ";
            }

            sql += "ORDER BY nf.codigo DESC";

            TypedQuery<NfeCabecalho> query = em.createQuery(sql, NfeCabecalho.class);

            //PASSAR VALORES
            //DATA
            if ((dataInicio != null && dataFim != null)) {
                // The adjusted calendar times are bound, not the raw map values, so the time of
                // day in the dates passed in has no effect.
                query.setParameter("editDataInicio", c1.getTime());
                query.setParameter("editDataFim", c2.getTime());
            }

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
     * Sends the note's XML and PDF as attachments to a single address. When getSmtpInternoSistema
     * is 1, a fixed built-in server, port 587 and account are used; otherwise the user's own
     * server settings from OpcoesSistema. Subject, body and sender come from NfeConfiguracao.
     * Returns true only after send completes and false on any exception, including missing
     * configuration, without informing the user.
     */
    public boolean enviaEmail(NfeCabecalho nfeCabecalho, String emailDestinatario) {

        try {
            abreConexao();

            OpcoesSistema opcoesSistema = new OpcoesControle().dadosOpcoesSistema();
            NfeConfiguracao nfeConfig = new OpcoesControle().dadosOpcoesNfe();

            String smtp_servidor = "";
            int smtp_porta = 0;
            String smtp_usuario = "";
            String smtp_senha = "";
            int smtp_seguro = 0;

            if (opcoesSistema.getSmtpInternoSistema() == 1) {
                smtp_servidor = "smtp.mailgun.org";
                smtp_porta = 587;
                smtp_usuario = "postmaster@mail.example";
                smtp_senha = "SMTP_PASSWORD_PLACEHOLDER";
                smtp_seguro = 0;
            } else {
                // Exceptions while reading the user's settings are ignored. Any value not yet read
                // stays at its empty or zero default.
                try {
                    smtp_servidor = opcoesSistema.getSmtpServidor();
                    smtp_porta = opcoesSistema.getSmtpPorta();
                    smtp_usuario = opcoesSistema.getSmtpUsuario();
                    smtp_senha = opcoesSistema.getSmtpSenha();
                    smtp_seguro = opcoesSistema.getSmtpSeguro();
                } catch (Exception e) {
                }
            }

            // Sending is refused unless subject, body, server, user and password are all
            // non-empty; the sender address from getEmail is not checked here. A null subject or
            // body throws on equals, and both paths end in false.
            if (nfeConfig.getEmailAssunto().equals("")
                    || smtp_senha.equals("")
                    || smtp_servidor.equals("")
                    || nfeConfig.getEmailTexto().equals("")
                    || smtp_usuario.equals("")) {
                throw new Exception("Configuração de envio de email não definida");
            }

            MultiPartEmail email = new MultiPartEmail();
            email.setHostName(smtp_servidor);
            email.setFrom(nfeConfig.getEmail());
            email.addTo(emailDestinatario);
            email.setSubject(nfeConfig.getEmailAssunto());
            email.setMsg(nfeConfig.getEmailTexto());

            email.setAuthentication(smtp_usuario, smtp_senha);

            // A port of 0 leaves the library's default SMTP port in place. STARTTLS is configured
            // only when a port is set and smtp_seguro is 1. Because it is marked as required, the
            // connection fails instead of continuing unencrypted when the server does not offer
            // STARTTLS.
            if (smtp_porta != 0) {
                if (smtp_seguro == 1) {
                    email.setStartTLSEnabled(true);
                    email.setStartTLSRequired(true);
                }

                email.setSmtpPort(smtp_porta);
            }

            //Anexo 01
            EmailAttachment anexo = new EmailAttachment();
            // Both attachment paths follow the chaveAcesso + digitoChaveAcesso pattern under
            // Config.DIRETORIO_ARQUIVOS_XML. The PDF path is the same one visualizarDanfce copies
            // its generated file to, so both files must already exist there before mailing.
            anexo.setPath(Config.DIRETORIO_ARQUIVOS_XML + nfeCabecalho.getChaveAcesso() + nfeCabecalho.getDigitoChaveAcesso() + "-nfeproc.xml");
            anexo.setDisposition(EmailAttachment.ATTACHMENT);
            anexo.setDescription("Nota Fiscal Eletronica");
            anexo.setName(nfeCabecalho.getChaveAcesso() + nfeCabecalho.getDigitoChaveAcesso() + "-nfeproc.xml");

            //Anexo 02
            EmailAttachment anexo2 = new EmailAttachment();
            anexo2.setPath(Config.DIRETORIO_ARQUIVOS_XML + nfeCabecalho.getChaveAcesso() + nfeCabecalho.getDigitoChaveAcesso() + ".pdf");
            anexo2.setDisposition(EmailAttachment.ATTACHMENT);
            anexo2.setDescription("Nota Fiscal Eletronica");
            anexo2.setName(nfeCabecalho.getChaveAcesso() + nfeCabecalho.getDigitoChaveAcesso() + ".pdf");

            email.attach(anexo);
            email.attach(anexo2);
            email.send();

            fechaConexao();

            return true;

        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Rebuilds the certificate trust store for the state web-service host that
     * NfceUrlWebService.ServidorSefaz resolves. The environment comes from the NF-e configuration
     * row, not the NFC-e one, and the state from the session company's UF abbreviation.
     * verificarServicoNfce calls this after a failed status check.
     */
    public void gerarCacertNfce() throws Exception {
        NfeConfiguracao configuracao = new NfceControle().nfeConfiguracao();
        NfceUrlWebService ws = new NfceUrlWebService();
        ws.setAmbiente(String.valueOf(configuracao.getWebserviceAmbiente()));
        ws.setUf(SessaoUsuario.empresa.getCidades().getEstados().getSigla().toString());
        GerarCacerts.gerarCacerts(ws.ServidorSefaz());
    }

    /**
     * Creates a new note from an existing one with status 0, tipoEmissao 1, emission time now and
     * a fresh number and key. It copies the header fields, emitter, recipient, freight modality,
     * payments and items. The origin is loaded through NfeControle.dadosNfe. Everything runs in
     * the connection opened here, which numeroNfce needs for the counter. Returns false on any
     * exception.
     */
    public boolean clonarNfce(int nfceOrigemCodigo) {
        try {
            abreConexao();

            Empresa empresa = SessaoUsuario.empresa;

            //carrega NFe Referencia
            NfeCabecalho nfeOrigem = new NfeControle().dadosNfe(nfceOrigemCodigo);

            //CAPA
            NfeCabecalho nfeCabecalho = new NfeCabecalho();
            nfeCabecalho.setOperacaoFiscal(nfeOrigem.getOperacaoFiscal());
            nfeCabecalho.setClientes(nfeOrigem.getClientes());
            nfeCabecalho.setNaturezaOperacao(nfeOrigem.getNaturezaOperacao());
            nfeCabecalho.setIndicadorFormaPagamento(nfeOrigem.getIndicadorFormaPagamento());
            nfeCabecalho.setCodigoModelo(nfeOrigem.getCodigoModelo());
            // Emission and entry/exit times are set to now before gerarChaveAcesso runs, so the
            // key's year and month are those of the clone rather than the origin.
            nfeCabecalho.setDataHoraEmissao(new Date());
            nfeCabecalho.setDataHoraEntradaSaida(new Date());
            nfeCabecalho.setTipoEmissao(1);
            nfeCabecalho.setLocalDestino(nfeOrigem.getLocalDestino());
            nfeCabecalho.setVersaoProcessoEmissao(nfeOrigem.getVersaoProcessoEmissao());
            nfeCabecalho.setCodigoMunicipio(nfeOrigem.getCodigoMunicipio());
            nfeCabecalho.setFinalidadeEmissao(nfeOrigem.getFinalidadeEmissao());
            nfeCabecalho.setConsumidorOperacao(nfeOrigem.getConsumidorOperacao());
            nfeCabecalho.setTipoOperacao(nfeOrigem.getTipoOperacao());
            nfeCabecalho.setConsumidorPresenca(nfeOrigem.getConsumidorPresenca());
            nfeCabecalho.setIndicadorIntermediador(nfeOrigem.getIndicadorIntermediador());
            nfeCabecalho.setFormatoImpressaoDanfe(nfeOrigem.getFormatoImpressaoDanfe());
            // With status 0 the clone falls outside both sync batches, which require status 5 to 8
            // or status 5 and 6, even though its sync flags are 0.
            nfeCabecalho.setStatusNota(0);
            nfeCabecalho.setUfEmitente(nfeOrigem.getUfEmitente());
            nfeCabecalho.setAmbiente(nfeOrigem.getAmbiente());
            nfeCabecalho.setProcessoEmissao(nfeOrigem.getProcessoEmissao());

            //TOTAIS
            nfeCabecalho.setBaseCalculoIcms(nfeOrigem.getBaseCalculoIcms());
            nfeCabecalho.setValorIcms(nfeOrigem.getValorIcms());
            nfeCabecalho.setBaseCalculoIcmsSt(nfeOrigem.getBaseCalculoIcmsSt());
            nfeCabecalho.setValorIcmsSt(nfeOrigem.getValorIcmsSt());
            nfeCabecalho.setValorTotalProdutos(nfeOrigem.getValorTotalProdutos());
            nfeCabecalho.setValorFrete(nfeOrigem.getValorFrete());
            nfeCabecalho.setValorSeguro(nfeOrigem.getValorSeguro());
            nfeCabecalho.setValorDesconto(nfeOrigem.getValorDesconto());
            nfeCabecalho.setValorImpostoImportacao(nfeOrigem.getValorImpostoImportacao());
            nfeCabecalho.setValorIpi(nfeOrigem.getValorIpi());
            nfeCabecalho.setValorPis(nfeOrigem.getValorPis());
            nfeCabecalho.setValorCofins(nfeOrigem.getValorCofins());
            nfeCabecalho.setValorDespesasAcessorias(nfeOrigem.getValorDespesasAcessorias());
            nfeCabecalho.setValorTotal(nfeOrigem.getValorTotal());
            nfeCabecalho.setTroco(nfeOrigem.getTroco());
            nfeCabecalho.setValorTotalTributos(nfeOrigem.getValorTotalTributos());
            nfeCabecalho.setValorFcp(nfeOrigem.getValorFcp());
            nfeCabecalho.setValorFcpSt(nfeOrigem.getValorFcpSt());
            nfeCabecalho.setValorFcpStRetido(nfeOrigem.getValorFcpStRetido());
            nfeCabecalho.setValorIpiDevolvido(nfeOrigem.getValorIpiDevolvido());

            nfeCabecalho.setBaseCalculoIssqn(nfeOrigem.getBaseCalculoIssqn());
            nfeCabecalho.setValorIssqn(nfeOrigem.getValorIssqn());
            nfeCabecalho.setValorPisIssqn(nfeOrigem.getValorPisIssqn());
            nfeCabecalho.setValorCofinsIssqn(nfeOrigem.getValorCofinsIssqn());
            nfeCabecalho.setValorServicos(nfeOrigem.getValorServicos());

            nfeCabecalho.setValorRetidoPis(nfeOrigem.getValorRetidoPis());
            nfeCabecalho.setValorRetidoCofins(nfeOrigem.getValorRetidoCofins());
            nfeCabecalho.setValorRetidoCsll(nfeOrigem.getValorRetidoCsll());
            nfeCabecalho.setBaseCalculoIrrf(nfeOrigem.getBaseCalculoIrrf());
            nfeCabecalho.setValorRetidoIrrf(nfeOrigem.getValorRetidoIrrf());
            nfeCabecalho.setBaseCalculoPrevidencia(nfeOrigem.getBaseCalculoPrevidencia());
            nfeCabecalho.setValorRetidoPrevidencia(nfeOrigem.getValorRetidoPrevidencia());

            nfeCabecalho.setValorIcmsDesonerado(nfeOrigem.getValorIcmsDesonerado());
            nfeCabecalho.setValorFcpUfDestino(nfeOrigem.getValorFcpUfDestino());
            nfeCabecalho.setValorIcmsUfDestino(nfeOrigem.getValorIcmsUfDestino());
            nfeCabecalho.setValorIcmsUfRemetente(nfeOrigem.getValorIcmsUfRemetente());

            //COMEX
            nfeCabecalho.setComexUfEmbarque(nfeOrigem.getComexUfEmbarque());
            nfeCabecalho.setComexLocalEmbarque(nfeOrigem.getComexLocalEmbarque());
            nfeCabecalho.setComexLocalDespacho(nfeOrigem.getComexLocalDespacho());

            //COMPRAS
            nfeCabecalho.setCompraNotaEmpenho(nfeOrigem.getCompraNotaEmpenho());
            nfeCabecalho.setCompraPedido(nfeOrigem.getCompraPedido());
            nfeCabecalho.setCompraContrato(nfeOrigem.getCompraContrato());

            //INFORMAÇÕES ADICIONAIS
            nfeCabecalho.setInformacoesAddFisco(nfeOrigem.getInformacoesAddFisco());
            nfeCabecalho.setInformacoesAddContribuinte(nfeOrigem.getInformacoesAddContribuinte());

            //INTERMEDIADOR
            nfeCabecalho.setIntermediadorCnpj(nfeOrigem.getIntermediadorCnpj());
            nfeCabecalho.setIntermediadorPerfil(nfeOrigem.getIntermediadorPerfil());

            //GOV
            nfeCabecalho.setTpEnteGov(nfeOrigem.getTpEnteGov());
            nfeCabecalho.setTpOperGov(nfeOrigem.getTpOperGov());
            nfeCabecalho.setpRedutorGov(nfeOrigem.getpRedutorGov());

            //CONTROLES
            nfeCabecalho.setImportado(0);
            nfeCabecalho.setSincApp(0);
            nfeCabecalho.setSincDominio(0);
            // The contingency entry date and justification are cleared, so nothing of the origin's
            // contingency carries over.
            nfeCabecalho.setDataEntradaContingencia(null);
            nfeCabecalho.setJustificativaContingencia(null);

            nfeCabecalho.setIbsCbsIsHabilitar(nfeOrigem.getIbsCbsIsHabilitar());
            nfeCabecalho.setIcmsIncluirDescontoBc(nfeOrigem.getIcmsIncluirDescontoBc());
            nfeCabecalho.setIcmsIncluirFreteBc(nfeOrigem.getIcmsIncluirFreteBc());
            nfeCabecalho.setIcmsIncluirSeguroBc(nfeOrigem.getIcmsIncluirSeguroBc());
            nfeCabecalho.setIcmsIncluirDespesasBc(nfeOrigem.getIcmsIncluirDespesasBc());
            nfeCabecalho.setIcmsIncluirIpiBc(nfeOrigem.getIcmsIncluirIpiBc());
            nfeCabecalho.setIcmsStIncluirDescontoBc(nfeOrigem.getIcmsStIncluirDescontoBc());
            nfeCabecalho.setIcmsStIncluirFreteBc(nfeOrigem.getIcmsStIncluirFreteBc());
            nfeCabecalho.setIcmsStIncluirSeguroBc(nfeOrigem.getIcmsStIncluirSeguroBc());
            nfeCabecalho.setIcmsStIncluirDespesasBc(nfeOrigem.getIcmsStIncluirDespesasBc());
            nfeCabecalho.setIcmsStIncluirIpiBc(nfeOrigem.getIcmsStIncluirIpiBc());
            nfeCabecalho.setDecimaisValor(nfeOrigem.getDecimaisValor());
            nfeCabecalho.setDecimaisQuantidade(nfeOrigem.getDecimaisQuantidade());
            nfeCabecalho.setQuantidadeMonoRetido(nfeOrigem.getQuantidadeMonoRetido());
            nfeCabecalho.setValorIcmsMonoRetido(nfeOrigem.getValorIcmsMonoRetido());
            nfeCabecalho.setDataPrevisaoEntrega(nfeOrigem.getDataPrevisaoEntrega());

            //REFORMA TRIBUTARIA
            nfeCabecalho.setcMunFgIbs(nfeOrigem.getcMunFgIbs());
            nfeCabecalho.setTpNfDebito(nfeOrigem.getTpNfDebito());
            nfeCabecalho.setTpNfCredito(nfeOrigem.getTpNfCredito());
            nfeCabecalho.setTpEnteGov(nfeOrigem.getTpEnteGov());
            nfeCabecalho.setpRedutorGov(nfeOrigem.getpRedutorGov());
            nfeCabecalho.setTpOperGov(nfeOrigem.getTpOperGov());
            nfeCabecalho.setvIs(nfeOrigem.getvIs());
            nfeCabecalho.setvBcIbsCbs(nfeOrigem.getvBcIbsCbs());
            nfeCabecalho.setIbsVDifUf(nfeOrigem.getIbsVDifUf());
            nfeCabecalho.setIbsVDevTribUf(nfeOrigem.getIbsVDevTribUf());
            nfeCabecalho.setIbsVUf(nfeOrigem.getIbsVUf());
            nfeCabecalho.setIbsVDifMun(nfeOrigem.getIbsVDifMun());
            nfeCabecalho.setIbsVDevTribMun(nfeOrigem.getIbsVDevTribMun());
            nfeCabecalho.setIbsVMun(nfeOrigem.getIbsVMun());
            nfeCabecalho.setvIbs(nfeOrigem.getvIbs());
            nfeCabecalho.setIbsVCredPres(nfeOrigem.getIbsVCredPres());
            nfeCabecalho.setIbsVCredPresCondSus(nfeOrigem.getIbsVCredPresCondSus());
            nfeCabecalho.setCbsVDif(nfeOrigem.getCbsVDif());
            nfeCabecalho.setCbsVDevTrib(nfeOrigem.getCbsVDevTrib());
            nfeCabecalho.setvCbs(nfeOrigem.getvCbs());
            nfeCabecalho.setCbsVCredPres(nfeOrigem.getCbsVCredPres());
            nfeCabecalho.setCbsVCredPresCondSus(nfeOrigem.getCbsVCredPresCondSus());
            nfeCabecalho.setMonoVIbs(nfeOrigem.getMonoVIbs());
            nfeCabecalho.setMonoVCbs(nfeOrigem.getMonoVCbs());
            nfeCabecalho.setMonoVIbsReten(nfeOrigem.getMonoVIbsReten());
            nfeCabecalho.setMonoVCbsReten(nfeOrigem.getMonoVCbsReten());
            nfeCabecalho.setMonoVIbsRet(nfeOrigem.getMonoVIbsRet());
            nfeCabecalho.setMonoVCbsRet(nfeOrigem.getMonoVCbsRet());
            nfeCabecalho.setvNfTot(nfeOrigem.getvNfTot());

            //NUMERO NFCE
            nfeCabecalho = numeroNfce(nfeCabecalho, empresa);
            nfeCabecalho = gerarChaveAcesso(nfeCabecalho, empresa);

            //EMITENTE
            NfeEmitente nfeEmitente = new NfeEmitente();
            nfeEmitente.setNfeCabecalho(nfeCabecalho);
            nfeEmitente.setCpfCnpj(nfeOrigem.getEmitente().getCpfCnpj());
            nfeEmitente.setNome(nfeOrigem.getEmitente().getNome());
            nfeEmitente.setFantasia(nfeOrigem.getEmitente().getFantasia());
            nfeEmitente.setLogradouro(nfeOrigem.getEmitente().getLogradouro());
            nfeEmitente.setNumero(nfeOrigem.getEmitente().getNumero());
            nfeEmitente.setComplemento(nfeOrigem.getEmitente().getComplemento());
            nfeEmitente.setBairro(nfeOrigem.getEmitente().getBairro());
            nfeEmitente.setCodigoMunicipio(nfeOrigem.getEmitente().getCodigoMunicipio());
            nfeEmitente.setNomeMunicipio(nfeOrigem.getEmitente().getNomeMunicipio());
            nfeEmitente.setUf(nfeOrigem.getEmitente().getUf());
            nfeEmitente.setCep(nfeOrigem.getEmitente().getCep());
            nfeEmitente.setCodigoPais(nfeOrigem.getEmitente().getCodigoPais());
            nfeEmitente.setNomePais(nfeOrigem.getEmitente().getNomePais());
            nfeEmitente.setTelefone(nfeOrigem.getEmitente().getTelefone());
            nfeEmitente.setInscricaoEstadual(nfeOrigem.getEmitente().getInscricaoEstadual());
            nfeEmitente.setInscricaoEstadualSt(nfeOrigem.getEmitente().getInscricaoEstadualSt());
            nfeEmitente.setInscricaoMunicipal(nfeOrigem.getEmitente().getInscricaoMunicipal());
            nfeEmitente.setCnae(nfeOrigem.getEmitente().getCnae());
            nfeEmitente.setCrt(nfeOrigem.getEmitente().getCrt());
            nfeEmitente.setEmail(nfeOrigem.getEmitente().getEmail());
            nfeEmitente.setSuframa(nfeOrigem.getEmitente().getSuframa());
            nfeCabecalho.setEmitente(nfeEmitente);

            //DESTINATARIO
            NfeDestinatario nfeDestinatario = new NfeDestinatario();
            nfeDestinatario.setNfeCabecalho(nfeCabecalho);
            nfeDestinatario.setCpfCnpj(nfeOrigem.getDestinatario().getCpfCnpj());
            nfeDestinatario.setNome(nfeOrigem.getDestinatario().getNome());
            nfeDestinatario.setLogradouro(nfeOrigem.getDestinatario().getLogradouro());
            nfeDestinatario.setComplemento(nfeOrigem.getDestinatario().getComplemento());
            nfeDestinatario.setNumero(nfeOrigem.getDestinatario().getNumero());
            nfeDestinatario.setBairro(nfeOrigem.getDestinatario().getBairro());
            nfeDestinatario.setNomeMunicipio(nfeOrigem.getDestinatario().getNomeMunicipio());
            nfeDestinatario.setCodigoMunicipio(nfeOrigem.getDestinatario().getCodigoMunicipio());
            nfeDestinatario.setUf(nfeOrigem.getDestinatario().getUf());
            nfeDestinatario.setCep(nfeOrigem.getDestinatario().getCep());
            nfeDestinatario.setTelefone(nfeOrigem.getDestinatario().getTelefone());
            nfeDestinatario.setInscricaoEstadual(nfeOrigem.getDestinatario().getInscricaoEstadual());
            nfeDestinatario.setIndicadorIe(nfeOrigem.getDestinatario().getIndicadorIe());
            nfeDestinatario.setSuframa(nfeOrigem.getDestinatario().getSuframa());
            nfeDestinatario.setEmail(nfeOrigem.getDestinatario().getEmail());
            nfeDestinatario.setCodigoPais(nfeOrigem.getDestinatario().getCodigoPais());
            nfeDestinatario.setNomePais(nfeOrigem.getDestinatario().getNomePais());
            nfeCabecalho.setDestinatario(nfeDestinatario);

            //TRANSPORTE
            NfeTransporte nfeTransporte = new NfeTransporte();
            nfeTransporte.setNfeCabecalho(nfeCabecalho);
            nfeTransporte.setModalidadeFrete(nfeOrigem.getTransporte().getModalidadeFrete());
            nfeCabecalho.setTransporte(nfeTransporte);

            //FORMA DE PAGAMENTO
            nfeCabecalho.setListaNfeFormaPagamento(new ArrayList<NfeFormaPagamento>());
            nfeCabecalho.getListaNfeFormaPagamento().addAll(nfeOrigem.getListaNfeFormaPagamento());
            if (nfeOrigem.getListaNfeFormaPagamento().size() > 0) {
                for (NfeFormaPagamento nfeFormaPagamento : nfeOrigem.getListaNfeFormaPagamento()) {
                    nfeFormaPagamento.setCodigo(null);
                    nfeFormaPagamento.setNfeCabecalho(nfeCabecalho);
                }
            }

            //DETALHES
            nfeCabecalho.setListaNfeDetalhe(new ArrayList<NfeDetalheVO>());
            nfeCabecalho.getListaNfeDetalhe().addAll(nfeOrigem.getListaNfeDetalhe());
            if (nfeCabecalho.getListaNfeDetalhe().size() > 0) {

                int itemDetalhe = 0;
                for (NfeDetalheVO nfeDetalhe : nfeCabecalho.getListaNfeDetalhe()) {

                    nfeDetalhe.setCodigo(null);
                    nfeDetalhe.setNfeCabecalho(nfeCabecalho);

                    if (nfeDetalhe.getNfeDetalheImpostoIs() != null) {
                        nfeDetalhe.getNfeDetalheImpostoIs().setCodigo(null);
                        nfeDetalhe.getNfeDetalheImpostoIs().setNfeDetalhe(nfeDetalhe);
                    }

                    if (nfeDetalhe.getNfeDetalheImpostoIbsCbs() != null) {
                        nfeDetalhe.getNfeDetalheImpostoIbsCbs().setCodigo(null);
                        nfeDetalhe.getNfeDetalheImpostoIbsCbs().setNfeDetalhe(nfeDetalhe);
                    }

                    if (nfeDetalhe.getNfeDetalheImpostoIcms() != null) {
                        nfeDetalhe.getNfeDetalheImpostoIcms().setCodigo(null);
                        nfeDetalhe.getNfeDetalheImpostoIcms().setNfeDetalhe(nfeDetalhe);
                    }

                    if (nfeDetalhe.getNfeDetalheImpostoIpi() != null) {
                        nfeDetalhe.getNfeDetalheImpostoIpi().setCodigo(null);
                        nfeDetalhe.getNfeDetalheImpostoIpi().setNfeDetalhe(nfeDetalhe);
                    }

                    if (nfeDetalhe.getNfeDetalheImpostoIi() != null) {
                        nfeDetalhe.getNfeDetalheImpostoIi().setCodigo(null);
                        nfeDetalhe.getNfeDetalheImpostoIi().setNfeDetalhe(nfeDetalhe);
                    }

                    if (nfeDetalhe.getNfeDetalheImpostoPis() != null) {
                        nfeDetalhe.getNfeDetalheImpostoPis().setCodigo(null);
                        nfeDetalhe.getNfeDetalheImpostoPis().setNfeDetalhe(nfeDetalhe);
                    }

                    if (nfeDetalhe.getNfeDetalheImpostoCofins() != null) {
                        nfeDetalhe.getNfeDetalheImpostoCofins().setCodigo(null);
                        nfeDetalhe.getNfeDetalheImpostoCofins().setNfeDetalhe(nfeDetalhe);
                    }

                    if (nfeDetalhe.getNfeDetalheImpostoIssqn() != null) {
                        nfeDetalhe.getNfeDetalheImpostoIssqn().setCodigo(null);
                        nfeDetalhe.getNfeDetalheImpostoIssqn().setNfeDetalhe(nfeDetalhe);
                    }

                    if (nfeDetalhe.getVeiculo() != null) {
                        nfeDetalhe.getVeiculo().setCodigo(null);
                        nfeDetalhe.getVeiculo().setNfeDetalhe(nfeDetalhe);
                    }

                    if (nfeDetalhe.getCombustivel() != null) {
                        nfeDetalhe.getCombustivel().setCodigo(null);
                        nfeDetalhe.getCombustivel().setNfeDetalhe(nfeDetalhe);
                    }

                    if (nfeDetalhe.getMedicamento() != null) {
                        nfeDetalhe.getMedicamento().setCodigo(null);
                        nfeDetalhe.getMedicamento().setNfeDetalhe(nfeDetalhe);
                    }

                    // Trace records are rebuilt as new objects, including the aggregation code.
                    // itemDetalhe indexes the origin's list in step with the loop. The clone's
                    // list was filled from that same list in the same order, so index n always
                    // addresses the item being processed.
                    List<NfeDetalheRastro> listaRastro = new ArrayList();
                    if (nfeOrigem.getListaNfeDetalhe().get(itemDetalhe).getListaRastro().size() > 0) {
                        for (NfeDetalheRastro detalheRastro : nfeOrigem.getListaNfeDetalhe().get(itemDetalhe).getListaRastro()) {
                            NfeDetalheRastro rastro = new NfeDetalheRastro();
                            rastro.setNfeDetalhe(nfeDetalhe);
                            rastro.setNumeroLote(detalheRastro.getNumeroLote());
                            rastro.setQuantidadeLote(detalheRastro.getQuantidadeLote());
                            rastro.setDataFabricacao(detalheRastro.getDataFabricacao());
                            rastro.setDataValidade(detalheRastro.getDataValidade());
                            rastro.setCodigoAgregacao(detalheRastro.getCodigoAgregacao());
                            listaRastro.add(rastro);
                        }
                    }
                    nfeDetalhe.setListaRastro(listaRastro);

                    // Weapon and import-declaration lists start empty on the clone, so those
                    // details are not copied.
                    nfeDetalhe.setListaArmamento(new ArrayList<>());
                    nfeDetalhe.setListaDeclaracaoImportacao(new ArrayList<>());

                    itemDetalhe++;
                }
            }

            // Only the header is passed to persist. Whether emitter, recipient, transport,
            // payments and items are written with it depends on how NfeCabecalho maps those
            // relations.
            em.persist(nfeCabecalho);

            em.flush();
            fechaConexao();

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    /**
     * Returns the DANFCE PDF for a note. It generates the file only when
     * Config.DIRETORIO_ARQUIVOS_XML has no file named chaveAcesso + digitoChaveAcesso + ".pdf"; an
     * existing file is returned as it is, even if the note changed since. Generation needs the
     * matching "-nfeproc.xml" file in the same folder. Any failure prints the stack trace and
     * returns null, so callers must check for null.
     */
    public File visualizarDanfce(NfeCabecalho nfeCabecalho) throws Exception {
        File file = null;
        try {
            String urlImgPrestador = Config.DIRETORIO_APLICACAO + "imagens" + Config.FILE_SEPARADOR + SessaoUsuario.empresa.getImagemLogotipo();
            String url = Config.DIRETORIO_ARQUIVOS_XML + nfeCabecalho.getChaveAcesso() + nfeCabecalho.getDigitoChaveAcesso();
            String urlPdf = url + ".pdf";
            String urlXml = url + "-nfeproc.xml";

            file = new File(urlPdf);
            if (!file.exists()) {
                // The paper format comes from the NFC-e configuration, and a null or non-positive
                // value falls back to format 4. That value is both the EtiquetaFormatoPapel key
                // loaded next and the size passed to DanfcePdf.gerar.
                Integer tamanhoPapel = (nfceConfiguracao().getFormatoPapel() != null && nfceConfiguracao().getFormatoPapel() > 0) ? nfceConfiguracao().getFormatoPapel() : 4;

                //DADOS FORMATO PAPEL
                EtiquetaFormatoPapel formatoPapel = new EtiquetasFormatoPapelControle().dadosEtiquetaFormatoPapel(tamanhoPapel);

                // The whole XML file is read into a string and unmarshalled into TNfeProc. The QR
                // code text is taken from the note's infNFeSupl block, so the file must contain
                // that block.
                String arquivo = Biblioteca.lerArquivo(urlXml);

                //--serializer retornar objeto
                TNfeProc nfeProc = (TNfeProc) NfeUtil.xmlEmObjeto(arquivo, TNfeProc.class);

                String qrCode = nfeProc.getNFe().getInfNFeSupl().getQrCode();

                DanfcePdf danfce = new DanfcePdf();

                danfce.setLargura(formatoPapel.getLargura());
                danfce.setAltura(formatoPapel.getAltura());
                danfce.setMargemSuperior(formatoPapel.getMargemSuperior());
                danfce.setMargemInferior(formatoPapel.getMargemInferior());
                danfce.setMargemEsquerda(formatoPapel.getMargemEsquerda());
                danfce.setMargemDireita(formatoPapel.getMargemDireita());

                int via = 0;

                // gerar receives the service configuration from getConfigServicoNfce, which reads
                // the session certificate and company. It also gets the parsed note, the QR text,
                // the paper size and the company logo path under the application's imagens folder.
                file = danfce.gerar(getConfigServicoNfce(), nfeProc, via, qrCode, tamanhoPapel, urlImgPrestador);

                Path origem = Paths.get(file.getAbsolutePath());
                Path destino = Paths.get(urlPdf);

                // The generated file is copied to the key-based name in the XML folder, replacing
                // any older copy, so later calls and enviaEmail find it there. The method still
                // returns the file that gerar produced, not the copy.
                Files.copy(origem, destino, StandardCopyOption.REPLACE_EXISTING);
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return file;
    }

    /**
     * Builds a library model from a local header. Header, totals and tax-reform fields are copied
     * one to one. Emitter, recipient and transport become new library objects linked back to the
     * header, and payments and items are copied element by element. The local note must have its
     * emitter, recipient, transport and both lists loaded, as dadosNfce provides, because each is
     * read without null checks.
     */
    public br.com.ctisistemas.dfe.nfe4.modelo.NfeCabecalho montarModeloNfce(NfeCabecalho nfe) {

        br.com.ctisistemas.dfe.nfe4.modelo.NfeCabecalho nfeCabecalho = new br.com.ctisistemas.dfe.nfe4.modelo.NfeCabecalho();

        //emitente vinculado
        br.com.ctisistemas.dfe.nfe4.modelo.NfeEmitente nfeEmitente = new br.com.ctisistemas.dfe.nfe4.modelo.NfeEmitente();
        nfeEmitente.setNfeCabecalho(nfeCabecalho);
        nfeCabecalho.setEmitente(nfeEmitente);

        //destinatário vinculado
        br.com.ctisistemas.dfe.nfe4.modelo.NfeDestinatario nfeDestinatario = new br.com.ctisistemas.dfe.nfe4.modelo.NfeDestinatario();
        nfeDestinatario.setNfeCabecalho(nfeCabecalho);
        nfeCabecalho.setDestinatario(nfeDestinatario);

        //transporte vinculado
        br.com.ctisistemas.dfe.nfe4.modelo.NfeTransporte nfeTransporte = new br.com.ctisistemas.dfe.nfe4.modelo.NfeTransporte();
        nfeTransporte.setNfeCabecalho(nfeCabecalho);
        nfeCabecalho.setTransporte(nfeTransporte);

        //dados capa
        nfeCabecalho.setUfEmitente(nfe.getUfEmitente());
        nfeCabecalho.setCodigoNumerico(nfe.getCodigoNumerico());
        nfeCabecalho.setNaturezaOperacao(nfe.getNaturezaOperacao());
        nfeCabecalho.setCodigoModelo(nfe.getCodigoModelo());
        nfeCabecalho.setSerie(nfe.getSerie());
        nfeCabecalho.setNumero(nfe.getNumero());
        nfeCabecalho.setChaveAcesso(nfe.getChaveAcesso());
        // Key and check digit are copied separately, matching how they are stored locally.
        nfeCabecalho.setDigitoChaveAcesso(nfe.getDigitoChaveAcesso());
        nfeCabecalho.setAmbiente(nfe.getAmbiente());
        nfeCabecalho.setProcessoEmissao(nfe.getProcessoEmissao());
        nfeCabecalho.setVersaoProcessoEmissao(nfe.getVersaoProcessoEmissao());
        nfeCabecalho.setDataEntradaContingencia(nfe.getDataEntradaContingencia());
        nfeCabecalho.setJustificativaContingencia(nfe.getJustificativaContingencia());
        nfeCabecalho.setCodigoMunicipio(nfe.getCodigoMunicipio());
        nfeCabecalho.setLocalDestino(nfe.getLocalDestino());
        nfeCabecalho.setConsumidorOperacao(nfe.getConsumidorOperacao());
        nfeCabecalho.setConsumidorPresenca(nfe.getConsumidorPresenca());
        nfeCabecalho.setIndicadorIntermediador(nfe.getIndicadorIntermediador());
        nfeCabecalho.setTipoOperacao(nfe.getTipoOperacao());
        nfeCabecalho.setTipoEmissao(nfe.getTipoEmissao());
        nfeCabecalho.setFinalidadeEmissao(nfe.getFinalidadeEmissao());
        nfeCabecalho.setFormatoImpressaoDanfe(nfe.getFormatoImpressaoDanfe());
        nfeCabecalho.setIndicadorFormaPagamento(nfe.getIndicadorFormaPagamento());
        nfeCabecalho.setComexUfEmbarque(nfe.getComexUfEmbarque());
        nfeCabecalho.setComexLocalEmbarque(nfe.getComexLocalEmbarque());
        nfeCabecalho.setComexLocalDespacho(nfe.getComexLocalDespacho());
        nfeCabecalho.setDataHoraEmissao(nfe.getDataHoraEmissao());
        nfeCabecalho.setDataHoraEntradaSaida(nfe.getDataHoraEntradaSaida());
        nfeCabecalho.setCompraNotaEmpenho(nfe.getCompraNotaEmpenho());
        nfeCabecalho.setCompraPedido(nfe.getCompraPedido());
        nfeCabecalho.setCompraContrato(nfe.getCompraContrato());
        nfeCabecalho.setInformacoesAddFisco(nfe.getInformacoesAddFisco());
        nfeCabecalho.setInformacoesAddContribuinte(nfe.getInformacoesAddContribuinte());
        // Status, receipt and authorization protocol are copied as well, so the model reflects
        // whatever stage the local note has reached.
        nfeCabecalho.setStatusNota(nfe.getStatusNota());
        nfeCabecalho.setReciboEnvio(nfe.getReciboEnvio());
        nfeCabecalho.setProtocoloAutorizacao(nfe.getProtocoloAutorizacao());

        //totais
        nfeCabecalho.setValorIcmsDesonerado(nfe.getValorIcmsDesonerado());
        nfeCabecalho.setValorImpostoImportacao(nfe.getValorImpostoImportacao());
        nfeCabecalho.setValorDeducaoIssqn(nfe.getValorDeducaoIssqn());
        nfeCabecalho.setOutrasRetencoesIssqn(nfe.getOutrasRetencoesIssqn());
        nfeCabecalho.setDescontoIncondicionadoIssqn(nfe.getDescontoIncondicionadoIssqn());
        nfeCabecalho.setDescontoCondicionadoIssqn(nfe.getDescontoCondicionadoIssqn());
        nfeCabecalho.setTotalRetencaoIssqn(nfe.getTotalRetencaoIssqn());
        nfeCabecalho.setValorRetidoPis(nfe.getValorRetidoPis());
        nfeCabecalho.setValorRetidoCofins(nfe.getValorRetidoCofins());
        nfeCabecalho.setValorRetidoCsll(nfe.getValorRetidoCsll());
        nfeCabecalho.setBaseCalculoIrrf(nfe.getBaseCalculoIrrf());
        nfeCabecalho.setValorRetidoIrrf(nfe.getValorRetidoIrrf());
        nfeCabecalho.setBaseCalculoPrevidencia(nfe.getBaseCalculoPrevidencia());
        nfeCabecalho.setValorRetidoPrevidencia(nfe.getValorRetidoPrevidencia());
        nfeCabecalho.setValorFrete(nfe.getValorFrete());
        nfeCabecalho.setValorDespesasAcessorias(nfe.getValorDespesasAcessorias());
        nfeCabecalho.setValorSeguro(nfe.getValorSeguro());
        nfeCabecalho.setValorDesconto(nfe.getValorDesconto());
        nfeCabecalho.setValorServicos(nfe.getValorServicos());
        nfeCabecalho.setBaseCalculoIssqn(nfe.getBaseCalculoIssqn());
        nfeCabecalho.setValorIssqn(nfe.getValorIssqn());
        nfeCabecalho.setValorPisIssqn(nfe.getValorPisIssqn());
        nfeCabecalho.setValorCofinsIssqn(nfe.getValorCofinsIssqn());
        nfeCabecalho.setValorTotalProdutos(nfe.getValorTotalProdutos());
        nfeCabecalho.setBaseCalculoIcms(nfe.getBaseCalculoIcms());
        nfeCabecalho.setValorIcms(nfe.getValorIcms());
        nfeCabecalho.setBaseCalculoIcmsSt(nfe.getBaseCalculoIcmsSt());
        nfeCabecalho.setValorIcmsSt(nfe.getValorIcmsSt());
        nfeCabecalho.setValorIpi(nfe.getValorIpi());
        nfeCabecalho.setValorPis(nfe.getValorPis());
        nfeCabecalho.setValorCofins(nfe.getValorCofins());
        nfeCabecalho.setValorFcpUfDestino(nfe.getValorFcpUfDestino());
        nfeCabecalho.setValorIcmsUfDestino(nfe.getValorIcmsUfDestino());
        nfeCabecalho.setValorIcmsUfRemetente(nfe.getValorIcmsUfRemetente());
        nfeCabecalho.setValorFcp(nfe.getValorFcp());
        nfeCabecalho.setValorFcpSt(nfe.getValorFcpSt());
        nfeCabecalho.setValorFcpStRetido(nfe.getValorFcpStRetido());
        nfeCabecalho.setValorIpiDevolvido(nfe.getValorIpiDevolvido());
        nfeCabecalho.setValorTotalTributos(nfe.getValorTotalTributos());
        nfeCabecalho.setValorTotal(nfe.getValorTotal());
        nfeCabecalho.setQuantidadeMonoRetido(nfe.getQuantidadeMonoRetido());
        nfeCabecalho.setValorIcmsMonoRetido(nfe.getValorIcmsMonoRetido());
        nfeCabecalho.setTroco(nfe.getTroco());
        nfeCabecalho.setDataPrevisaoEntrega(nfe.getDataPrevisaoEntrega());

        //reforma tributaria
        nfeCabecalho.setcMunFgIbs(nfe.getcMunFgIbs());
        nfeCabecalho.setTpNfDebito(nfe.getTpNfDebito());
        nfeCabecalho.setTpNfCredito(nfe.getTpNfCredito());
        nfeCabecalho.setTpEnteGov(nfe.getTpEnteGov());
        nfeCabecalho.setpRedutorGov(nfe.getpRedutorGov());
        nfeCabecalho.setTpOperGov(nfe.getTpOperGov());
        nfeCabecalho.setvIs(nfe.getvIs());
        nfeCabecalho.setvBcIbsCbs(nfe.getvBcIbsCbs());
        nfeCabecalho.setIbsVDifUf(nfe.getIbsVDifUf());
        nfeCabecalho.setIbsVDevTribUf(nfe.getIbsVDevTribUf());
        nfeCabecalho.setIbsVUf(nfe.getIbsVUf());
        nfeCabecalho.setIbsVDifMun(nfe.getIbsVDifMun());
        nfeCabecalho.setIbsVDevTribMun(nfe.getIbsVDevTribMun());
        nfeCabecalho.setIbsVMun(nfe.getIbsVMun());
        nfeCabecalho.setvIbs(nfe.getvIbs());
        nfeCabecalho.setIbsVCredPres(nfe.getIbsVCredPres());
        nfeCabecalho.setIbsVCredPresCondSus(nfe.getIbsVCredPresCondSus());
        nfeCabecalho.setCbsVDif(nfe.getCbsVDif());
        nfeCabecalho.setCbsVDevTrib(nfe.getCbsVDevTrib());
        nfeCabecalho.setvCbs(nfe.getvCbs());
        nfeCabecalho.setCbsVCredPres(nfe.getCbsVCredPres());
        nfeCabecalho.setCbsVCredPresCondSus(nfe.getCbsVCredPresCondSus());
        nfeCabecalho.setMonoVIbs(nfe.getMonoVIbs());
        nfeCabecalho.setMonoVCbs(nfe.getMonoVCbs());
        nfeCabecalho.setMonoVIbsReten(nfe.getMonoVIbsReten());
        nfeCabecalho.setMonoVCbsReten(nfe.getMonoVCbsReten());
        nfeCabecalho.setMonoVIbsRet(nfe.getMonoVIbsRet());
        nfeCabecalho.setMonoVCbsRet(nfe.getMonoVCbsRet());
        nfeCabecalho.setvNfTot(nfe.getvNfTot());
        nfeCabecalho.setIbsCbsIsHabilitar(nfe.getIbsCbsIsHabilitar());

        //dados do emitente
        nfeEmitente.setCpfCnpj(nfe.getEmitente().getCpfCnpj());
        nfeEmitente.setNome(nfe.getEmitente().getNome());
        nfeEmitente.setFantasia(nfe.getEmitente().getFantasia());
        nfeEmitente.setLogradouro(nfe.getEmitente().getLogradouro());
        nfeEmitente.setNumero(nfe.getEmitente().getNumero());
        nfeEmitente.setComplemento(nfe.getEmitente().getComplemento());
        nfeEmitente.setBairro(nfe.getEmitente().getBairro());
        nfeEmitente.setCodigoMunicipio(nfe.getEmitente().getCodigoMunicipio());
        nfeEmitente.setNomeMunicipio(nfe.getEmitente().getNomeMunicipio());
        nfeEmitente.setUf(nfe.getEmitente().getUf());
        nfeEmitente.setCep(nfe.getEmitente().getCep());
        nfeEmitente.setCodigoPais(nfe.getEmitente().getCodigoPais());
        nfeEmitente.setNomePais(nfe.getEmitente().getNomePais());
        nfeEmitente.setTelefone(nfe.getEmitente().getTelefone());
        nfeEmitente.setInscricaoEstadual(nfe.getEmitente().getInscricaoEstadual());
        nfeEmitente.setInscricaoEstadualSt(nfe.getEmitente().getInscricaoEstadualSt());
        nfeEmitente.setInscricaoMunicipal(nfe.getEmitente().getInscricaoMunicipal());
        nfeEmitente.setCnae(nfe.getEmitente().getCnae());
        nfeEmitente.setCrt(nfe.getEmitente().getCrt());
        nfeEmitente.setEmail(nfe.getEmitente().getEmail());
        nfeEmitente.setSuframa(nfe.getEmitente().getSuframa());

        //dados do destinatário
        nfeDestinatario.setCpfCnpj(nfe.getDestinatario().getCpfCnpj());
        nfeDestinatario.setNome(nfe.getDestinatario().getNome());
        nfeDestinatario.setLogradouro(nfe.getDestinatario().getLogradouro());
        nfeDestinatario.setComplemento(nfe.getDestinatario().getComplemento());
        nfeDestinatario.setNumero(nfe.getDestinatario().getNumero());
        nfeDestinatario.setBairro(nfe.getDestinatario().getBairro());
        nfeDestinatario.setNomeMunicipio(nfe.getDestinatario().getNomeMunicipio());
        nfeDestinatario.setCodigoMunicipio(nfe.getDestinatario().getCodigoMunicipio());
        nfeDestinatario.setUf(nfe.getDestinatario().getUf());
        nfeDestinatario.setCep(nfe.getDestinatario().getCep());
        nfeDestinatario.setTelefone(nfe.getDestinatario().getTelefone());
        nfeDestinatario.setInscricaoEstadual(nfe.getDestinatario().getInscricaoEstadual());
        nfeDestinatario.setIndicadorIe(nfe.getDestinatario().getIndicadorIe());
        nfeDestinatario.setSuframa(nfe.getDestinatario().getSuframa());
        nfeDestinatario.setEmail(nfe.getDestinatario().getEmail());
        nfeDestinatario.setCodigoPais(nfe.getDestinatario().getCodigoPais());
        nfeDestinatario.setNomePais(nfe.getDestinatario().getNomePais());

        //frete
        nfeTransporte.setModalidadeFrete(nfe.getTransporte().getModalidadeFrete());

        //forma pgto
        nfeCabecalho.setListaNfeFormaPagamento(new ArrayList<br.com.ctisistemas.dfe.nfe4.modelo.NfeFormaPagamento>());
        // Each payment becomes a new library object holding form, value, card operator CNPJ,
        // brand, authorization number and integration type, and it points at the new header.
        if (nfe.getListaNfeFormaPagamento().size() > 0) {
            for (NfeFormaPagamento item : nfe.getListaNfeFormaPagamento()) {
                br.com.ctisistemas.dfe.nfe4.modelo.NfeFormaPagamento formaPagamento = new br.com.ctisistemas.dfe.nfe4.modelo.NfeFormaPagamento();
                formaPagamento.setNfeCabecalho(nfeCabecalho);
                formaPagamento.setForma(item.getForma());
                formaPagamento.setValor(item.getValor());
                formaPagamento.setCnpjOperadoraCartao(item.getCnpjOperadoraCartao());
                formaPagamento.setBandeira(item.getBandeira());
                formaPagamento.setNumeroAutorizacao(item.getNumeroAutorizacao());
                formaPagamento.setTipoIntegracaoPagamento(item.getTipoIntegracaoPagamento());
                nfeCabecalho.getListaNfeFormaPagamento().add(formaPagamento);
            }
        }

        //itens da nota
        nfeCabecalho.setListaNfeDetalhe(new ArrayList<br.com.ctisistemas.dfe.nfe4.modelo.NfeDetalhe>());
        if (nfe.getListaNfeDetalhe().size() > 0) {
            for (NfeDetalheVO item : nfe.getListaNfeDetalhe()) {

                br.com.ctisistemas.dfe.nfe4.modelo.NfeDetalhe itemNovo = new br.com.ctisistemas.dfe.nfe4.modelo.NfeDetalhe();
                itemNovo.setNfeCabecalho(nfeCabecalho);
                // Every item gets a fresh instance of each tax group plus medicine and fuel
                // objects, each pointing back to the item. The library model therefore never holds
                // null sub-objects, even for products that do not use them; the fields are filled
                // from the local item further down.
                itemNovo.setNfeDetalheImpostoIs(new br.com.ctisistemas.dfe.nfe4.modelo.NfeDetalheImpostoIs());
                itemNovo.getNfeDetalheImpostoIs().setNfeDetalhe(itemNovo);
                itemNovo.setNfeDetalheImpostoIbsCbs(new br.com.ctisistemas.dfe.nfe4.modelo.NfeDetalheImpostoIbsCbs());
                itemNovo.getNfeDetalheImpostoIbsCbs().setNfeDetalhe(itemNovo);
                itemNovo.setNfeDetalheImpostoIssqn(new br.com.ctisistemas.dfe.nfe4.modelo.NfeDetalheImpostoIssqn());
                itemNovo.getNfeDetalheImpostoIssqn().setNfeDetalhe(itemNovo);
                itemNovo.setNfeDetalheImpostoPis(new br.com.ctisistemas.dfe.nfe4.modelo.NfeDetalheImpostoPis());
                itemNovo.getNfeDetalheImpostoPis().setNfeDetalhe(itemNovo);
                itemNovo.setNfeDetalheImpostoCofins(new br.com.ctisistemas.dfe.nfe4.modelo.NfeDetalheImpostoCofins());
                itemNovo.getNfeDetalheImpostoCofins().setNfeDetalhe(itemNovo);
                itemNovo.setNfeDetalheImpostoIcms(new br.com.ctisistemas.dfe.nfe4.modelo.NfeDetalheImpostoIcms());
                itemNovo.getNfeDetalheImpostoIcms().setNfeDetalhe(itemNovo);
                itemNovo.setNfeDetalheImpostoIpi(new NfeDetalheImpostoIpi());
                itemNovo.getNfeDetalheImpostoIpi().setNfeDetalhe(itemNovo);
                itemNovo.setNfeDetalheImpostoIi(new NfeDetalheImpostoIi());
                itemNovo.getNfeDetalheImpostoIi().setNfeDetalhe(itemNovo);
                itemNovo.setMedicamento(new NfeDetEspecificoMedicamento());
                itemNovo.getMedicamento().setNfeDetalhe(itemNovo);
                itemNovo.setCombustivel(new NfeDetEspecificoCombustivel());
                itemNovo.getCombustivel().setNfeDetalhe(itemNovo);
                itemNovo.setListaArmamento(new ArrayList<>());
                itemNovo.setListaDeclaracaoImportacao(new ArrayList<>());
                itemNovo.setListaRastro(new ArrayList<br.com.ctisistemas.dfe.nfe4.modelo.NfeDetalheRastro>());

                itemNovo.setCodigoProduto(item.getCodigoProduto());
                itemNovo.setGtin(item.getGtin());
                itemNovo.setGtinUnidadeTributavel(item.getGtinUnidadeTributavel());
                itemNovo.setNomeProduto(item.getNomeProduto());
                itemNovo.setNcm(item.getNcm());
                itemNovo.setCest(item.getCest());
                itemNovo.setExTipi(item.getExTipi());
                itemNovo.setCfop(item.getCfop());
                itemNovo.setUnidadeComercial(item.getUnidadeComercial());
                itemNovo.setQuantidadeComercial(item.getQuantidadeComercial());
                itemNovo.setValorUnitarioComercial(item.getValorUnitarioComercial());
                itemNovo.setNumeroItem(item.getNumeroItem());
                itemNovo.setUnidadeTributavel(item.getUnidadeTributavel());
                itemNovo.setEntraTotal(item.getEntraTotal());
                itemNovo.setValorFrete(item.getValorFrete());
                itemNovo.setValorOutrasDespesas(item.getValorOutrasDespesas());
                itemNovo.setValorSeguro(item.getValorSeguro());
                itemNovo.setValorDesconto(item.getValorDesconto());
                itemNovo.setValorTotalTributos(item.getValorTotalTributos());
                itemNovo.setValorUnitarioTributavel(item.getValorUnitarioTributavel());
                itemNovo.setValorBrutoProduto(item.getValorBrutoProduto());
                itemNovo.setQuantidadeTributavel(item.getQuantidadeTributavel());
                itemNovo.setValorSubtotal(item.getValorSubtotal());
                itemNovo.setValorTotal(item.getValorTotal());
                itemNovo.setPercentualTributosNacionais(item.getPercentualTributosNacionais());
                itemNovo.setPercentualTributosImportados(item.getPercentualTributosImportados());
                itemNovo.setPercentualTributosEstadual(item.getPercentualTributosEstadual());
                itemNovo.setPercentualTributosMunicipal(item.getPercentualTributosMunicipal());
                itemNovo.setIndicadorEscalaRelevante(item.getIndicadorEscalaRelevante());
                itemNovo.setCnpjFabricanteMercadoria(item.getCnpjFabricanteMercadoria());
                itemNovo.setCodigoBeneficioFiscalUf(item.getCodigoBeneficioFiscalUf());
                itemNovo.setTipoProdutoEspecifico(item.getTipoProdutoEspecifico());
                itemNovo.setCct(item.getCct());
                itemNovo.setIndBemMovelUsado(item.getIndBemMovelUsado());
                itemNovo.setvItem(item.getvItem());
                itemNovo.setDfeRefChaveAcesso(item.getDfeRefChaveAcesso());
                itemNovo.setDfeRefNItem(item.getDfeRefNItem());

                // The local item's medicine, fuel and each tax object are read directly, so every
                // local item must carry all of them. A missing one throws out of this method,
                // which has no catch.
                itemNovo.getMedicamento().setCodigoRegistroAnvisa(item.getMedicamento().getCodigoRegistroAnvisa());
                itemNovo.getMedicamento().setPrecoMaximoConsumidor(item.getMedicamento().getPrecoMaximoConsumidor());

                itemNovo.getCombustivel().setCodigoAnp(item.getCombustivel().getCodigoAnp());
                itemNovo.getCombustivel().setDescricaoAnp(item.getCombustivel().getDescricaoAnp());
                itemNovo.getCombustivel().setPercentualGlp(item.getCombustivel().getPercentualGlp());
                itemNovo.getCombustivel().setPercentualGasNatural(item.getCombustivel().getPercentualGasNatural());
                itemNovo.getCombustivel().setPercentualGasNaturalIi(item.getCombustivel().getPercentualGasNaturalIi());
                itemNovo.getCombustivel().setValorPartida(item.getCombustivel().getValorPartida());
                itemNovo.getCombustivel().setUfConsumo(item.getCombustivel().getUfConsumo());
                itemNovo.getCombustivel().setCombustivelImportado(item.getCombustivel().getCombustivelImportado());
                itemNovo.getCombustivel().setCombustivelEstadoIbge(item.getCombustivel().getCombustivelEstadoIbge());
                itemNovo.getCombustivel().setCombustivelPercentual(item.getCombustivel().getCombustivelPercentual());

                itemNovo.getNfeDetalheImpostoIcms().setOrigemMercadoria(item.getNfeDetalheImpostoIcms().getOrigemMercadoria());
                itemNovo.getNfeDetalheImpostoIcms().setCsosn(item.getNfeDetalheImpostoIcms().getCsosn());
                itemNovo.getNfeDetalheImpostoIcms().setAliquotaCreditoIcmsSn(item.getNfeDetalheImpostoIcms().getAliquotaCreditoIcmsSn());
                itemNovo.getNfeDetalheImpostoIcms().setCstIcms(item.getNfeDetalheImpostoIcms().getCstIcms());
                itemNovo.getNfeDetalheImpostoIcms().setModalidadeBcIcms(item.getNfeDetalheImpostoIcms().getModalidadeBcIcms());
                itemNovo.getNfeDetalheImpostoIcms().setTaxaReducaoBcIcms(item.getNfeDetalheImpostoIcms().getTaxaReducaoBcIcms());
                itemNovo.getNfeDetalheImpostoIcms().setAliquotaIcms(item.getNfeDetalheImpostoIcms().getAliquotaIcms());
                itemNovo.getNfeDetalheImpostoIcms().setPercentualDiferimento(item.getNfeDetalheImpostoIcms().getPercentualDiferimento());
                itemNovo.getNfeDetalheImpostoIcms().setModalidadeBcIcmsSt(item.getNfeDetalheImpostoIcms().getModalidadeBcIcmsSt());
                itemNovo.getNfeDetalheImpostoIcms().setPercentualMvaIcmsSt(item.getNfeDetalheImpostoIcms().getPercentualMvaIcmsSt());
                itemNovo.getNfeDetalheImpostoIcms().setPercentualReducaoBcIcmsSt(item.getNfeDetalheImpostoIcms().getPercentualReducaoBcIcmsSt());
                itemNovo.getNfeDetalheImpostoIcms().setAliquotaIcmsSt(item.getNfeDetalheImpostoIcms().getAliquotaIcmsSt());
                itemNovo.getNfeDetalheImpostoIcms().setPercentualFcpUfDestino(item.getNfeDetalheImpostoIcms().getPercentualFcpUfDestino());
                itemNovo.getNfeDetalheImpostoIcms().setPercentualIcmsUfDestino(item.getNfeDetalheImpostoIcms().getPercentualIcmsUfDestino());
                itemNovo.getNfeDetalheImpostoIcms().setPercentualIcmsInterestadual(item.getNfeDetalheImpostoIcms().getPercentualIcmsInterestadual());
                itemNovo.getNfeDetalheImpostoIcms().setPercentualIcmsPartilha(item.getNfeDetalheImpostoIcms().getPercentualIcmsPartilha());
                itemNovo.getNfeDetalheImpostoIcms().setPercentualFcp(item.getNfeDetalheImpostoIcms().getPercentualFcp());
                itemNovo.getNfeDetalheImpostoIcms().setPercentualFcpSt(item.getNfeDetalheImpostoIcms().getPercentualFcpSt());
                itemNovo.getNfeDetalheImpostoIcms().setBaseCalculoIcms(item.getNfeDetalheImpostoIcms().getBaseCalculoIcms());
                itemNovo.getNfeDetalheImpostoIcms().setValorIcms(item.getNfeDetalheImpostoIcms().getValorIcms());
                itemNovo.getNfeDetalheImpostoIcms().setValorIcmsOperacao(item.getNfeDetalheImpostoIcms().getValorIcmsOperacao());
                itemNovo.getNfeDetalheImpostoIcms().setValorIcmsDiferido(item.getNfeDetalheImpostoIcms().getValorIcmsDiferido());
                itemNovo.getNfeDetalheImpostoIcms().setValorBcUfDestino(item.getNfeDetalheImpostoIcms().getValorBcUfDestino());
                itemNovo.getNfeDetalheImpostoIcms().setValorBcFcpUfDestino(item.getNfeDetalheImpostoIcms().getValorBcFcpUfDestino());
                itemNovo.getNfeDetalheImpostoIcms().setValorFcpUfDestino(item.getNfeDetalheImpostoIcms().getValorFcpUfDestino());
                itemNovo.getNfeDetalheImpostoIcms().setValorIcmsUfDestino(item.getNfeDetalheImpostoIcms().getValorIcmsUfDestino());
                itemNovo.getNfeDetalheImpostoIcms().setValorIcmsUfRemetente(item.getNfeDetalheImpostoIcms().getValorIcmsUfRemetente());
                itemNovo.getNfeDetalheImpostoIcms().setValorBaseCalculoIcmsSt(item.getNfeDetalheImpostoIcms().getValorBaseCalculoIcmsSt());
                itemNovo.getNfeDetalheImpostoIcms().setValorIcmsSt(item.getNfeDetalheImpostoIcms().getValorIcmsSt());
                itemNovo.getNfeDetalheImpostoIcms().setValorBcFcp(item.getNfeDetalheImpostoIcms().getValorBcFcp());
                itemNovo.getNfeDetalheImpostoIcms().setValorFcp(item.getNfeDetalheImpostoIcms().getValorFcp());
                itemNovo.getNfeDetalheImpostoIcms().setValorBcFcpSt(item.getNfeDetalheImpostoIcms().getValorBcFcpSt());
                itemNovo.getNfeDetalheImpostoIcms().setValorFcpSt(item.getNfeDetalheImpostoIcms().getValorFcpSt());
                itemNovo.getNfeDetalheImpostoIcms().setValorCreditoIcmsSn(item.getNfeDetalheImpostoIcms().getValorCreditoIcmsSn());
                itemNovo.getNfeDetalheImpostoIcms().setQuantidadeMonoRetido(item.getNfeDetalheImpostoIcms().getQuantidadeMonoRetido());
                itemNovo.getNfeDetalheImpostoIcms().setPercentualIcmsMonoRetido(item.getNfeDetalheImpostoIcms().getPercentualIcmsMonoRetido());
                itemNovo.getNfeDetalheImpostoIcms().setValorIcmsMonoRetido(item.getNfeDetalheImpostoIcms().getValorIcmsMonoRetido());
                itemNovo.getNfeDetalheImpostoIcms().setQuantidadeMonoRetido(item.getNfeDetalheImpostoIcms().getQuantidadeMonoRetido());
                itemNovo.getNfeDetalheImpostoIcms().setPercentualIcmsMonoRetido(item.getNfeDetalheImpostoIcms().getPercentualIcmsMonoRetido());
                itemNovo.getNfeDetalheImpostoIcms().setValorIcmsMonoRetido(item.getNfeDetalheImpostoIcms().getValorIcmsMonoRetido());

                itemNovo.getNfeDetalheImpostoIpi().setCstIpi(item.getNfeDetalheImpostoIpi().getCstIpi());
                itemNovo.getNfeDetalheImpostoIpi().setPorcentoReducaoBc(item.getNfeDetalheImpostoIpi().getPorcentoReducaoBc());
                itemNovo.getNfeDetalheImpostoIpi().setAliquotaIpi(item.getNfeDetalheImpostoIpi().getAliquotaIpi());
                itemNovo.getNfeDetalheImpostoIpi().setModalidadeBaseCalculo(item.getNfeDetalheImpostoIpi().getModalidadeBaseCalculo());
                itemNovo.getNfeDetalheImpostoIpi().setCnpjProdutor(item.getNfeDetalheImpostoIpi().getCnpjProdutor());
                itemNovo.getNfeDetalheImpostoIpi().setCodigoSeloIpi(item.getNfeDetalheImpostoIpi().getCodigoSeloIpi());
                itemNovo.getNfeDetalheImpostoIpi().setEnquadramentoIpi(item.getNfeDetalheImpostoIpi().getEnquadramentoIpi());
                itemNovo.getNfeDetalheImpostoIpi().setEnquadramentoLegalIpi(item.getNfeDetalheImpostoIpi().getEnquadramentoLegalIpi());
                itemNovo.getNfeDetalheImpostoIpi().setQuantidadeSeloIpi(item.getNfeDetalheImpostoIpi().getQuantidadeSeloIpi());
                itemNovo.getNfeDetalheImpostoIpi().setValorBaseCalculoIpi(item.getNfeDetalheImpostoIpi().getValorBaseCalculoIpi());
                itemNovo.getNfeDetalheImpostoIpi().setValorIpi(item.getNfeDetalheImpostoIpi().getValorIpi());

                itemNovo.getNfeDetalheImpostoPis().setCstPis(item.getNfeDetalheImpostoPis().getCstPis());
                itemNovo.getNfeDetalheImpostoPis().setAliquotaPisPercentual(item.getNfeDetalheImpostoPis().getAliquotaPisPercentual());
                itemNovo.getNfeDetalheImpostoPis().setAliquotaPisReais(item.getNfeDetalheImpostoPis().getAliquotaPisReais());
                itemNovo.getNfeDetalheImpostoPis().setPorcentoReducaoBc(item.getNfeDetalheImpostoPis().getPorcentoReducaoBc());
                itemNovo.getNfeDetalheImpostoPis().setModalidadeBaseCalculo(item.getNfeDetalheImpostoPis().getModalidadeBaseCalculo());
                itemNovo.getNfeDetalheImpostoPis().setValorBaseCalculoPis(item.getNfeDetalheImpostoPis().getValorBaseCalculoPis());
                itemNovo.getNfeDetalheImpostoPis().setValorPis(item.getNfeDetalheImpostoPis().getValorPis());

                itemNovo.getNfeDetalheImpostoCofins().setCstCofins(item.getNfeDetalheImpostoCofins().getCstCofins());
                itemNovo.getNfeDetalheImpostoCofins().setAliquotaCofinsPercentual(item.getNfeDetalheImpostoCofins().getAliquotaCofinsPercentual());
                itemNovo.getNfeDetalheImpostoCofins().setAliquotaCofinsReais(item.getNfeDetalheImpostoCofins().getAliquotaCofinsReais());
                itemNovo.getNfeDetalheImpostoCofins().setPorcentoReducaoBc(item.getNfeDetalheImpostoCofins().getPorcentoReducaoBc());
                itemNovo.getNfeDetalheImpostoCofins().setModalidadeBaseCalculo(item.getNfeDetalheImpostoCofins().getModalidadeBaseCalculo());
                itemNovo.getNfeDetalheImpostoCofins().setBaseCalculoCofins(item.getNfeDetalheImpostoCofins().getBaseCalculoCofins());
                itemNovo.getNfeDetalheImpostoCofins().setValorCofins(item.getNfeDetalheImpostoCofins().getValorCofins());

                itemNovo.getNfeDetalheImpostoIbsCbs().setCst(item.getNfeDetalheImpostoIbsCbs().getCst());
                itemNovo.getNfeDetalheImpostoIbsCbs().setCct(item.getNfeDetalheImpostoIbsCbs().getCct());
                itemNovo.getNfeDetalheImpostoIbsCbs().setBaseCalculo(item.getNfeDetalheImpostoIbsCbs().getBaseCalculo());
                itemNovo.getNfeDetalheImpostoIbsCbs().setIbsPUf(item.getNfeDetalheImpostoIbsCbs().getIbsPUf());
                itemNovo.getNfeDetalheImpostoIbsCbs().setIbsVUf(item.getNfeDetalheImpostoIbsCbs().getIbsVUf());
                itemNovo.getNfeDetalheImpostoIbsCbs().setIbsPDifUf(item.getNfeDetalheImpostoIbsCbs().getIbsPDifUf());
                itemNovo.getNfeDetalheImpostoIbsCbs().setIbsVDifUf(item.getNfeDetalheImpostoIbsCbs().getIbsVDifUf());
                itemNovo.getNfeDetalheImpostoIbsCbs().setIbsVDevTribUf(item.getNfeDetalheImpostoIbsCbs().getIbsVDevTribUf());
                itemNovo.getNfeDetalheImpostoIbsCbs().setIbsPRedAliqUf(item.getNfeDetalheImpostoIbsCbs().getIbsPRedAliqUf());
                itemNovo.getNfeDetalheImpostoIbsCbs().setIbsPAliqEfetUf(item.getNfeDetalheImpostoIbsCbs().getIbsPAliqEfetUf());
                itemNovo.getNfeDetalheImpostoIbsCbs().setIbsPMun(item.getNfeDetalheImpostoIbsCbs().getIbsPMun());
                itemNovo.getNfeDetalheImpostoIbsCbs().setIbsVMun(item.getNfeDetalheImpostoIbsCbs().getIbsVMun());
                itemNovo.getNfeDetalheImpostoIbsCbs().setIbsPDifMun(item.getNfeDetalheImpostoIbsCbs().getIbsPDifMun());
                itemNovo.getNfeDetalheImpostoIbsCbs().setIbsVDifMun(item.getNfeDetalheImpostoIbsCbs().getIbsVDifMun());
                itemNovo.getNfeDetalheImpostoIbsCbs().setIbsVDevTribMun(item.getNfeDetalheImpostoIbsCbs().getIbsVDevTribMun());
                itemNovo.getNfeDetalheImpostoIbsCbs().setIbsPRedAliqMun(item.getNfeDetalheImpostoIbsCbs().getIbsPRedAliqMun());
                itemNovo.getNfeDetalheImpostoIbsCbs().setIbsPAliqEfetMun(item.getNfeDetalheImpostoIbsCbs().getIbsPAliqEfetMun());
                itemNovo.getNfeDetalheImpostoIbsCbs().setIbsV(item.getNfeDetalheImpostoIbsCbs().getIbsV());
                itemNovo.getNfeDetalheImpostoIbsCbs().setCbsP(item.getNfeDetalheImpostoIbsCbs().getCbsP());
                itemNovo.getNfeDetalheImpostoIbsCbs().setCbsV(item.getNfeDetalheImpostoIbsCbs().getCbsV());
                itemNovo.getNfeDetalheImpostoIbsCbs().setCbsPDif(item.getNfeDetalheImpostoIbsCbs().getCbsPDif());
                itemNovo.getNfeDetalheImpostoIbsCbs().setCbsVDif(item.getNfeDetalheImpostoIbsCbs().getCbsVDif());
                itemNovo.getNfeDetalheImpostoIbsCbs().setCbsVDevTrib(item.getNfeDetalheImpostoIbsCbs().getCbsVDevTrib());
                itemNovo.getNfeDetalheImpostoIbsCbs().setCbsPRedAliq(item.getNfeDetalheImpostoIbsCbs().getCbsPRedAliq());
                itemNovo.getNfeDetalheImpostoIbsCbs().setCbsPAliqEfet(item.getNfeDetalheImpostoIbsCbs().getCbsPAliqEfet());
                itemNovo.getNfeDetalheImpostoIbsCbs().setRegCst(item.getNfeDetalheImpostoIbsCbs().getRegCst());
                itemNovo.getNfeDetalheImpostoIbsCbs().setRegCct(item.getNfeDetalheImpostoIbsCbs().getRegCct());
                itemNovo.getNfeDetalheImpostoIbsCbs().setRegPAliqEfetIbsUf(item.getNfeDetalheImpostoIbsCbs().getRegPAliqEfetIbsUf());
                itemNovo.getNfeDetalheImpostoIbsCbs().setRegVTribIbsUf(item.getNfeDetalheImpostoIbsCbs().getRegVTribIbsUf());
                itemNovo.getNfeDetalheImpostoIbsCbs().setRegPAliqEfetIbsMun(item.getNfeDetalheImpostoIbsCbs().getRegPAliqEfetIbsMun());
                itemNovo.getNfeDetalheImpostoIbsCbs().setRegVTribIbsMun(item.getNfeDetalheImpostoIbsCbs().getRegVTribIbsMun());
                itemNovo.getNfeDetalheImpostoIbsCbs().setRegPAliqEfetCbs(item.getNfeDetalheImpostoIbsCbs().getRegPAliqEfetCbs());
                itemNovo.getNfeDetalheImpostoIbsCbs().setRegVTribCbs(item.getNfeDetalheImpostoIbsCbs().getRegVTribCbs());
                itemNovo.getNfeDetalheImpostoIbsCbs().setCredPresC(item.getNfeDetalheImpostoIbsCbs().getCredPresC());
                itemNovo.getNfeDetalheImpostoIbsCbs().setCredPresBc(item.getNfeDetalheImpostoIbsCbs().getCredPresBc());
                itemNovo.getNfeDetalheImpostoIbsCbs().setIbsPCredPres(item.getNfeDetalheImpostoIbsCbs().getIbsPCredPres());
                itemNovo.getNfeDetalheImpostoIbsCbs().setIbsVCredPres(item.getNfeDetalheImpostoIbsCbs().getIbsVCredPres());
                itemNovo.getNfeDetalheImpostoIbsCbs().setIbsVCredPresCondSus(item.getNfeDetalheImpostoIbsCbs().getIbsVCredPresCondSus());
                itemNovo.getNfeDetalheImpostoIbsCbs().setCbsPCredPres(item.getNfeDetalheImpostoIbsCbs().getCbsPCredPres());
                itemNovo.getNfeDetalheImpostoIbsCbs().setCbsVCredPres(item.getNfeDetalheImpostoIbsCbs().getCbsVCredPres());
                itemNovo.getNfeDetalheImpostoIbsCbs().setCbsVCredPresCondSus(item.getNfeDetalheImpostoIbsCbs().getCbsVCredPresCondSus());
                itemNovo.getNfeDetalheImpostoIbsCbs().setGovPAliqIbsUf(item.getNfeDetalheImpostoIbsCbs().getGovPAliqIbsUf());
                itemNovo.getNfeDetalheImpostoIbsCbs().setGovVTribIbsUf(item.getNfeDetalheImpostoIbsCbs().getGovVTribIbsUf());
                itemNovo.getNfeDetalheImpostoIbsCbs().setGovPAliqIbsMun(item.getNfeDetalheImpostoIbsCbs().getGovPAliqIbsMun());
                itemNovo.getNfeDetalheImpostoIbsCbs().setGovVTribIbsMun(item.getNfeDetalheImpostoIbsCbs().getGovVTribIbsMun());
                itemNovo.getNfeDetalheImpostoIbsCbs().setGovPAliqCbs(item.getNfeDetalheImpostoIbsCbs().getGovPAliqCbs());
                itemNovo.getNfeDetalheImpostoIbsCbs().setGovVTribCbs(item.getNfeDetalheImpostoIbsCbs().getGovVTribCbs());
                itemNovo.getNfeDetalheImpostoIbsCbs().setMonoQBc(item.getNfeDetalheImpostoIbsCbs().getMonoQBc());
                itemNovo.getNfeDetalheImpostoIbsCbs().setMonoAdRemIbs(item.getNfeDetalheImpostoIbsCbs().getMonoAdRemIbs());
                itemNovo.getNfeDetalheImpostoIbsCbs().setMonoAdRemCbs(item.getNfeDetalheImpostoIbsCbs().getMonoAdRemCbs());
                itemNovo.getNfeDetalheImpostoIbsCbs().setMonoVIbs(item.getNfeDetalheImpostoIbsCbs().getMonoVIbs());
                itemNovo.getNfeDetalheImpostoIbsCbs().setMonoVCbs(item.getNfeDetalheImpostoIbsCbs().getMonoVCbs());
                itemNovo.getNfeDetalheImpostoIbsCbs().setMonoQBcReten(item.getNfeDetalheImpostoIbsCbs().getMonoQBcReten());
                itemNovo.getNfeDetalheImpostoIbsCbs().setMonoAdRemIbsReten(item.getNfeDetalheImpostoIbsCbs().getMonoAdRemIbsReten());
                itemNovo.getNfeDetalheImpostoIbsCbs().setMonoVIbsReten(item.getNfeDetalheImpostoIbsCbs().getMonoVIbsReten());
                itemNovo.getNfeDetalheImpostoIbsCbs().setMonoAdRemCbsReten(item.getNfeDetalheImpostoIbsCbs().getMonoAdRemCbsReten());
                itemNovo.getNfeDetalheImpostoIbsCbs().setMonoVCbsReten(item.getNfeDetalheImpostoIbsCbs().getMonoVCbsReten());
                itemNovo.getNfeDetalheImpostoIbsCbs().setMonoQBcRet(item.getNfeDetalheImpostoIbsCbs().getMonoQBcRet());
                itemNovo.getNfeDetalheImpostoIbsCbs().setMonoAdRemIbsRet(item.getNfeDetalheImpostoIbsCbs().getMonoAdRemIbsRet());
                itemNovo.getNfeDetalheImpostoIbsCbs().setMonoVIbsRet(item.getNfeDetalheImpostoIbsCbs().getMonoVIbsRet());
                itemNovo.getNfeDetalheImpostoIbsCbs().setMonoAdRemCbsRet(item.getNfeDetalheImpostoIbsCbs().getMonoAdRemCbsRet());
                itemNovo.getNfeDetalheImpostoIbsCbs().setMonoVCbsRet(item.getNfeDetalheImpostoIbsCbs().getMonoVCbsRet());
                itemNovo.getNfeDetalheImpostoIbsCbs().setMonoPDifIbs(item.getNfeDetalheImpostoIbsCbs().getMonoPDifIbs());
                itemNovo.getNfeDetalheImpostoIbsCbs().setMonoVIbsDif(item.getNfeDetalheImpostoIbsCbs().getMonoVIbsDif());
                itemNovo.getNfeDetalheImpostoIbsCbs().setMonoPDifCbs(item.getNfeDetalheImpostoIbsCbs().getMonoPDifCbs());
                itemNovo.getNfeDetalheImpostoIbsCbs().setMonoVDifCbs(item.getNfeDetalheImpostoIbsCbs().getMonoVDifCbs());
                itemNovo.getNfeDetalheImpostoIbsCbs().setMonoVTotIbsItem(item.getNfeDetalheImpostoIbsCbs().getMonoVTotIbsItem());
                itemNovo.getNfeDetalheImpostoIbsCbs().setMonoVTotCbsItem(item.getNfeDetalheImpostoIbsCbs().getMonoVTotCbsItem());
                itemNovo.getNfeDetalheImpostoIbsCbs().setTransfVIbs(item.getNfeDetalheImpostoIbsCbs().getTransfVIbs());
                itemNovo.getNfeDetalheImpostoIbsCbs().setTransfVCbs(item.getNfeDetalheImpostoIbsCbs().getTransfVCbs());
                itemNovo.getNfeDetalheImpostoIbsCbs().setZfmTpCredPresIbs(item.getNfeDetalheImpostoIbsCbs().getZfmTpCredPresIbs());
                itemNovo.getNfeDetalheImpostoIbsCbs().setZfmVCredPresIbs(item.getNfeDetalheImpostoIbsCbs().getZfmVCredPresIbs());
                itemNovo.getNfeDetalheImpostoIbsCbs().setIndDoacao(item.getNfeDetalheImpostoIbsCbs().getIndDoacao());

                itemNovo.getNfeDetalheImpostoIs().setCst(item.getNfeDetalheImpostoIs().getCst());
                itemNovo.getNfeDetalheImpostoIs().setCct(item.getNfeDetalheImpostoIs().getCct());
                itemNovo.getNfeDetalheImpostoIs().setBaseCalculo(item.getNfeDetalheImpostoIs().getBaseCalculo());
                itemNovo.getNfeDetalheImpostoIs().setAliquota(item.getNfeDetalheImpostoIs().getAliquota());
                itemNovo.getNfeDetalheImpostoIs().setAliquotaEspecifica(item.getNfeDetalheImpostoIs().getAliquotaEspecifica());
                itemNovo.getNfeDetalheImpostoIs().setUnidadeTributavel(item.getNfeDetalheImpostoIs().getUnidadeTributavel());
                itemNovo.getNfeDetalheImpostoIs().setQuantidadeTributavel(item.getNfeDetalheImpostoIs().getQuantidadeTributavel());
                itemNovo.getNfeDetalheImpostoIs().setValor(item.getNfeDetalheImpostoIs().getValor());

                // Trace entries become new library objects holding lot number, lot quantity, and
                // manufacture and expiry dates.
                if (item.getListaRastro().size() > 0) {
                    for (NfeDetalheRastro itemRastro : item.getListaRastro()) {
                        br.com.ctisistemas.dfe.nfe4.modelo.NfeDetalheRastro rastro = new br.com.ctisistemas.dfe.nfe4.modelo.NfeDetalheRastro();
                        rastro.setNfeDetalhe(itemNovo);
                        rastro.setNumeroLote(itemRastro.getNumeroLote());
                        rastro.setQuantidadeLote(itemRastro.getQuantidadeLote());
                        rastro.setDataFabricacao(itemRastro.getDataFabricacao());
                        rastro.setDataValidade(itemRastro.getDataValidade());
                        itemNovo.getListaRastro().add(rastro);
                    }
                }

                // Items keep their local order, and numeroItem is copied as it is rather than
                // renumbered.
                nfeCabecalho.getListaNfeDetalhe().add(itemNovo);
            }
        }

        return nfeCabecalho;
    }

    /**
     * Builds a fresh library service configuration for model 65 on every call. It uses the session
     * certificate, the environment from the NF-e options, and the state IBGE code and abbreviation
     * of the session company. It also sets synchronous indicator "1", schema validation against
     * Config.DIRETORIO_SCHEMA_NFE with debug on, the proxy settings from the session options, and
     * a timeout value of 30.
     */
    public br.com.ctisistemas.dfe.util.Config getConfigServicoNfce() {
        NfeConfiguracao opcoesNfe = new OpcoesControle().dadosOpcoesNfe();

        br.com.ctisistemas.dfe.util.Config configServicoNfe = new br.com.ctisistemas.dfe.util.Config();

        configServicoNfe.setCertificadoUtil(SessaoUsuario.certificado);
        configServicoNfe.setAmbiente(opcoesNfe.getWebserviceAmbiente());
        configServicoNfe.setIndSinc("1");
        configServicoNfe.setCodigoUf(SessaoUsuario.empresa.getCidades().getEstados().getCodigoIbge());
        configServicoNfe.setSiglaUf(SessaoUsuario.empresa.getCidades().getEstados().getSigla());
        configServicoNfe.setModelo("65");
        // Person-type code 1 sends the company's CPF digits; any other code sends its CNPJ digits.
        configServicoNfe.setCpfCnpj((SessaoUsuario.empresa.getPessoaTipo().getCodigo() == 1) ? Biblioteca.somenteNumeros(SessaoUsuario.empresa.getCpf()) : Biblioteca.somenteNumeros(SessaoUsuario.empresa.getCnpj()));
        configServicoNfe.setShCnpj("00000000000000");
        configServicoNfe.setShContato("SOFTWARE HOUSE EXEMPLO LTDA");
        configServicoNfe.setShEmail("CONTATO@SOFTWAREHOUSE.EXAMPLE");
        configServicoNfe.setShFone("0000000000");
        configServicoNfe.setDebug(Boolean.TRUE);
        configServicoNfe.setValidarSchema(Boolean.TRUE);
        configServicoNfe.setSchema(Config.DIRETORIO_SCHEMA_NFE);

        configServicoNfe.setProxyServidor(SessaoUsuario.opcoesSistema.getProxyServidor());
        configServicoNfe.setProxyPorta(SessaoUsuario.opcoesSistema.getProxyPorta());
        configServicoNfe.setProxyUsuario(SessaoUsuario.opcoesSistema.getProxyUsuario());
        configServicoNfe.setProxySenha(SessaoUsuario.opcoesSistema.getProxySenha());
        configServicoNfe.setTimeoutConexao(30);

        return configServicoNfe;
    }

    /**
     * Checks the NFC-e service only when the session certificate is both loaded and valid. The
     * certificate is initialized first, then the host for the configured state is probed on port
     * 443; an unreachable host ends the check silently. If the status call throws or reports the
     * service down, the method waits two seconds and rebuilds the trust store through
     * gerarCacertNfce. On success it prints the host as online, and every exception is printed
     * rather than thrown.
     */
    public void verificarServicoNfce() {
        try {
            if (SessaoUsuario.certificado.getCarregado() == Boolean.TRUE && SessaoUsuario.certificado.getValido() == Boolean.TRUE) {
                CertificadoConfig.iniciarCertificado(SessaoUsuario.certificado);
                br.com.ctisistemas.dfe.util.Config configServicoNfce = getConfigServicoNfce();
                NfceUrlWebService ws = new NfceUrlWebService();
                ws.setAmbiente(String.valueOf(configServicoNfce.getAmbiente()));
                ws.setUf(configServicoNfce.getSiglaUf());
                if (Biblioteca.hostDisponivel(ws.ServidorSefaz(), 443)) {
                    RespostaSefaz respostaSefaz = new RespostaSefaz();
                    // The response starts with statusServico false. If Nfe4.statusServico throws,
                    // the retained object still reads as down and the trust store is regenerated.
                    respostaSefaz.setStatusServico(false);
                    try {
                        respostaSefaz = Nfe4.statusServico(configServicoNfce, respostaSefaz);
                    } catch (Exception e) {
                    }
                    if (!respostaSefaz.isStatusServico()) {
                        Thread.sleep(2000);
                        new NfceControle().gerarCacertNfce();
                    } else {
                        System.out.println(ws.ServidorSefaz() + ": online!");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
