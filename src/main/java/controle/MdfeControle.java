/*
 * Manages MDF-e headers stored through JPA: saving, numbering, access-key generation, filtered and
 * paged listing, cloning, event numbering and the sync flag read by an app. It also writes the
 * processed XML and its PDF to disk and checks the SEFAZ service. Public database methods open the
 * inherited connection with abreConexao, work through em, and close it with fechaConexao. The
 * private helpers configuraMdfe, numeroMdfe and gerarChaveAcesso expect that connection to be open
 * already, and they must run in that order because the key is built from the number, serie and
 * date set before it. Files on disk are named by chaveAcesso followed by digitoVerificador.
 */
package controle;

import br.com.ctisistemas.dfe.util.CertificadoConfig;
import br.com.ctisistemas.dfe.util.GerarCacerts;
import br.inf.portalfiscal.mdfe3.procMDFe.MdfeProc;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.persistence.NoResultException;
import javax.persistence.Query;
import javax.persistence.TypedQuery;
import javax.swing.JOptionPane;

import modelo.Empresa;
import modelo.MdfeCabecalho;
import modelo.MdfeCabecalhoEventos;
import modelo.MdfeEmitente;
import modelo.MdfeInformacaoCte;
import modelo.MdfeInformacaoNfe;
import modelo.MdfeInformacaoSeguro;
import modelo.MdfeLacre;
import modelo.MdfeMunicipioCarga;
import modelo.MdfeMunicipioDescarga;
import modelo.MdfePercurso;
import modelo.MdfeRespostaSefaz;
import modelo.MdfeRodoviario;
import modelo.MdfeRodoviarioCiot;
import modelo.MdfeRodoviarioContratante;
import modelo.MdfeRodoviarioFrete;
import modelo.MdfeRodoviarioFretePagto;
import modelo.MdfeRodoviarioFretePrazo;
import modelo.MdfeRodoviarioMotorista;
import modelo.MdfeRodoviarioPedagio;
import modelo.MdfeRodoviarioVeiculo;
import modelo.MdfeSeguroAverbacao;
import modelo.NfeConfiguracao;
import modelo.NfeNumero;

import util.Biblioteca;
import util.Config;
import util.MdfeUrlWebService;
import util.MdfeUtil;
import util.SessaoUsuario;

/**
 * em, abreConexao and fechaConexao come from ControleGenerico; every method here that touches em
 * opens and closes the connection itself, except the private helpers, which run inside the
 * caller's connection.
 */
public class MdfeControle extends ControleGenerico {

    /**
     * A null codigo means the header has never been persisted, so it goes through Inserir to get
     * its number and key; otherwise Editar merges it and only rebuilds the key. Both already catch
     * their own errors and return false, so false is the only failure signal the caller gets.
     */
    public boolean Salvar(MdfeCabecalho vo) {
        try {
            if (vo.getCodigo() == null) {
                return Inserir(vo);
            } else {
                return Editar(vo);
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Persists a new event counter or merges an existing one, as returned by numeroEventoMdfe,
     * which does not save anything itself. Errors are only printed, so the caller cannot tell
     * whether the number was stored.
     */
    public void SalvarNumeroEvento(MdfeCabecalhoEventos vo) {
        try {
            abreConexao();
            if (vo.getCodigo() == null) {
                em.persist(vo);
            } else {
                em.merge(vo);
            }
            em.flush();
            fechaConexao();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns at most 10 headers not yet synced (sincApp 0 or null) whose statusMdfe is 5, 6 or 7,
     * oldest codigo first, so repeated calls work through the backlog in batches. It returns null,
     * not an empty list, when the query fails.
     */
    public List<MdfeCabecalho> SincronizarAppMdfeEmitida() {
        List<MdfeCabecalho> retorno = null;
        try {
            abreConexao();
            String sql = "FROM MdfeCabecalho WHERE (sincApp = '0' OR sincApp IS NULL) AND (statusMdfe = '5' OR statusMdfe = '6' OR statusMdfe = '7') ORDER BY codigo ASC";
            TypedQuery<MdfeCabecalho> query = em.createQuery(sql, MdfeCabecalho.class);
            query.setFirstResult(0);
            // The cap of 10 pairs with AtualizarSincMdfeEmitida: each returned header must be
            // marked before the next call, or the same batch comes back again.
            query.setMaxResults(10);
            retorno = query.getResultList();
            fechaConexao();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retorno;
    }
    
    /**
     * Sets sincApp for one header with a bulk update and returns executeUpdate's row count, which
     * is 1 when codigo exists, and 0 when it does not or the update throws.
     */
    public int AtualizarSincMdfeEmitida(int codigo, int sinc) {
        int retorno = 0;
        try {
            abreConexao();
            String sql = "UPDATE MdfeCabecalho SET sincApp = :sinc WHERE codigo = :codigo";
            Query query = em.createQuery(sql);
            query.setParameter("codigo", codigo);
            query.setParameter("sinc", sinc);
            retorno = query.executeUpdate();
            fechaConexao();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retorno;
    }

    /**
     * Builds a new header in a fixed order: configuration fields, emission date if missing, the
     * next counter number, then the access key. Each step needs what the one before it set. The
     * counter change and the header are written by the same flush.
     */
    public boolean Inserir(MdfeCabecalho vo) {
        try {
            abreConexao();
            // SessaoUsuario.empresa is static session state; if no company is set, configuraMdfe
            // fails on it and Inserir returns false.
            Empresa empresa = SessaoUsuario.empresa;
            vo = configuraMdfe(vo, empresa);

            // The key below takes its year and month from this date, so it must be set before
            // gerarChaveAcesso runs.
            if (vo.getDataHoraEmissao() == null) {
                vo.setDataHoraEmissao(new Date());
            }
            vo = numeroMdfe(vo, empresa);
            vo = gerarChaveAcesso(vo, empresa);
            // A new header always starts unsynced, so SincronizarAppMdfeEmitida will pick it up
            // once its status qualifies.
            vo.setSincApp(0);
            em.persist(vo);
            em.flush();
            fechaConexao();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Reads NfeConfiguracao with id 1 for the web service environment. If that row is missing,
     * configuracao is null, the call below throws, and the caller's catch turns that into false.
     */
    private MdfeCabecalho configuraMdfe(MdfeCabecalho vo, Empresa empresa) throws Exception {
        NfeConfiguracao configuracao = em.find(NfeConfiguracao.class, 1);
        vo.setProcessoEmissao(0); //Emitida com aplicativo do contribuinte
        // The UF is the IBGE code of the state of the company's city, the same code
        // gerarChaveAcesso places at the start of the key.
        vo.setUf(empresa.getCidades().getEstados().getCodigoIbge());
        vo.setVersaoProcessoEmissao(Config.NOME_SISTEMA + Config.VERSAO_SISTEMA);
        vo.setTipoAmbiente(configuracao.getWebserviceAmbiente());

        return vo;
    }

    /**
     * Advances the single NfeNumero counter kept per modelo. getSingleResult throws when there is
     * no row or more than one; the catch below swallows only the no-row case. numero then stays null and a new
     * counter is created starting at 1. The counter change is only written when the caller
     * flushes, so this must run inside the caller's open connection.
     */
    private MdfeCabecalho numeroMdfe(MdfeCabecalho vo, Empresa empresa) throws Exception {

        // Pads the counter to nine digits: counter 42 becomes "000000042", and that string is what
        // the key embeds.
        DecimalFormat formatoNumero = new DecimalFormat("000000000");
        NfeNumero numero = null;

        try {

            String sql = "FROM NfeNumero WHERE codigoModelo = :codigoModelo";
            Query query = em.createQuery(sql);
            query.setParameter("codigoModelo", vo.getModelo());
            numero = (NfeNumero) query.getSingleResult();

        } catch (NoResultException e) {
        }

        // A new counter takes the header's serie and starts at 1. An existing one is incremented,
        // so a stored 41 gives 42.
        if (numero == null) {
            numero = new NfeNumero();
            numero.setSerie(vo.getSerie());
            numero.setNumero(1);
            numero.setCodigoModelo(vo.getModelo());
            em.persist(numero);
        } else {
            // The counter is looked up by modelo alone, so every serie of the same modelo shares
            // one sequence.
            numero.setNumero(numero.getNumero() + 1);
            em.merge(numero);
        }

        // The header's serie is overwritten with the counter's serie. When an existing counter is
        // found, a serie typed on the header is replaced by the one stored in the counter.
        vo.setNumeroMdfe(formatoNumero.format(numero.getNumero()));
        vo.setCodigoNumerico(Biblioteca.gerarCodigoNumericoDfe());
        vo.setSerie(numero.getSerie());

        return vo;
    }

    /**
     * Returns the next sequence number for one event type on one header: 1 if no row exists yet,
     * otherwise the stored number plus one. A stored 2 gives 3. Nothing is persisted here; the
     * returned object must be passed to SalvarNumeroEvento, and two calls in a row without saving
     * return the same number.
     */
    public MdfeCabecalhoEventos numeroEventoMdfe(Integer mdfeCabecalhoCodigo, String evento) throws Exception {

        MdfeCabecalhoEventos numero = null;
        try {
            abreConexao();
            // Any failure of the lookup, including more than one matching row, leaves numero null
            // and falls through to a new counter starting at 1.
            try {
                String sql = "FROM MdfeCabecalhoEventos nf WHERE nf.mdfeCabecalho.codigo = :mdfeCabecalhoCodigo AND nf.evento = :evento";
                Query query = em.createQuery(sql);
                query.setParameter("mdfeCabecalhoCodigo", mdfeCabecalhoCodigo);
                query.setParameter("evento", evento);
                numero = (MdfeCabecalhoEventos) query.getSingleResult();
            } catch (Exception e) {
            }

            if (numero == null) {
                numero = new MdfeCabecalhoEventos();
                // Only the header's codigo is set on this reference object, which is enough for
                // the association when the event is saved.
                numero.setMdfeCabecalho(new MdfeCabecalho(mdfeCabecalhoCodigo));
                numero.setEvento(evento);
                numero.setNumero(1);
            } else {
                numero.setNumero(numero.getNumero() + 1);
            }
            fechaConexao();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return numero;
    }

    /**
     * Builds the key by concatenation in this order: state IBGE code, two-digit year and month of
     * emission, CNPJ digits only, modelo, serie, nine-digit number, tipoEmissao and
     * codigoNumerico. The mod-11 check digit is computed over that string and stored separately,
     * not appended. dataHoraEmissao must be non-null before this runs.
     */
    private MdfeCabecalho gerarChaveAcesso(MdfeCabecalho vo, Empresa empresa) throws Exception {

        SimpleDateFormat formatoAno = new SimpleDateFormat("yy");
        SimpleDateFormat formatoMes = new SimpleDateFormat("MM");

        vo.setChaveAcesso(
                String.valueOf(empresa.getCidades().getEstados().getCodigoIbge())
                + formatoAno.format((vo.getDataHoraEmissao()))
                + formatoMes.format((vo.getDataHoraEmissao()))
                + Biblioteca.somenteNumeros(empresa.getCnpj())
                + vo.getModelo() + vo.getSerie() + vo.getNumeroMdfe()
                + vo.getTipoEmissao()
                + vo.getCodigoNumerico()
        );
        vo.setDigitoVerificador(Biblioteca.modulo11(vo.getChaveAcesso()));
        return vo;
    }

    public boolean Editar(MdfeCabecalho vo) {

        try {
            abreConexao();
            if (vo.getDataHoraEmissao() == null) {
                vo.setDataHoraEmissao(new Date());
            }
            // The key is rebuilt on every edit from the current date, modelo, serie, number and
            // codigoNumerico, so changing any of these, such as moving the emission date to
            // another month, changes the stored key.
            vo = gerarChaveAcesso(vo, SessaoUsuario.empresa);
            // Any edit resets the sync flag, so the app receives the changed header again.
            vo.setSincApp(0);
            em.merge(vo);
            em.flush();
            fechaConexao();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns 1 when the delete flushed, 0 otherwise. A codigo with no row makes find return null
     * and remove throw, which also gives 0.
     */
    public int Excluir(int codigo) {
        int linhasAfetadas;
        try {
            abreConexao();
            MdfeCabecalho vo = em.find(MdfeCabecalho.class, codigo);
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
     * Loads one header and, if it exists, reads the size of five child lists while the connection
     * is still open, so those lists are loaded before fechaConexao. Returns null for an unknown
     * codigo. Unlike the other methods it has no catch, so errors reach the caller.
     */
    public MdfeCabecalho dadosMdfe(int codigo) {

        abreConexao();

        MdfeCabecalho vo = em.find(MdfeCabecalho.class, codigo);

        if (vo != null) {

            // The size() results are discarded; each call is only there to trigger loading of that
            // list.
            vo.getListaLacre().size();
            vo.getListaMunicipioCarga().size();
            vo.getListaMunicipioDescarga().size();
            vo.getListaSeguro().size();
            vo.getListaUfPercurso().size();
        }

        fechaConexao();
        return vo;
    }

    /**
     * Reads the filter values from the map by key. paginaAtual, acaoBotaoNavegacao, cbTipoEmissao,
     * editSerie, editNumero and editChaveAcesso must all be present: a missing one throws on
     * toString, which ends in the dialog and a null result. Each optional filter is added to the
     * query only when filled in, and its parameter is bound under the same condition further down.
     */
    public List<MdfeCabecalho> carregarDados(Map parametros) {
        List<MdfeCabecalho> retorno = null;
        try {
            abreConexao();

            // Both dates are cast straight from the map, so the screen must put Date objects, or
            // null, under these keys.
            Date dataInicio = (Date) (parametros.get("editDataInicio"));
            Date dataFim = (Date) (parametros.get("editDataFim"));
            Calendar c1 = null;
            Calendar c2 = null;

            // The start is moved to the first millisecond of its day and the end to the last, so a
            // range from 14:30 to 09:00 still covers both whole days.
            if (dataInicio != null) {
                c1 = Calendar.getInstance();
                c1.setTime(dataInicio);
                c1.set(Calendar.HOUR_OF_DAY, 0);
                c1.set(Calendar.MINUTE, 0);
                c1.set(Calendar.SECOND, 0);
                c1.set(Calendar.MILLISECOND, 0);
            }
            if (dataFim != null) {
                c2 = Calendar.getInstance();
                c2.setTime(dataFim);
                c2.set(Calendar.HOUR_OF_DAY, 23);
                c2.set(Calendar.MINUTE, 59);
                c2.set(Calendar.SECOND, 59);
                c2.set(Calendar.MILLISECOND, 999);
            }

            // Both navigation values are parsed from their string form, so numbers or numeric
            // strings are accepted.
            int paginaAtual = Integer.parseInt(parametros.get("paginaAtual").toString());
            int acaoBotaoNavegacao = Integer.parseInt(parametros.get("acaoBotaoNavegacao").toString());

            /**
             * Total de registros, usado no cálculo da paginação.
             */
            String sqlTotal = "SELECT count(*) AS total FROM MdfeCabecalho nf WHERE nf.codigo > 0 ";

            TypedQuery<Long> queryTotal = em.createQuery(sqlTotal, Long.class);

            Long cnt = queryTotal.getSingleResult();
            // The Long count is turned into an int through its text form; a count above
            // Integer.MAX_VALUE would make parseInt throw.
            int totalRegistros = Integer.parseInt(cnt.toString());

            /**
             * Página 0 é tratada como a primeira página.
             */
            int pagina = (paginaAtual == 0) ? 1 : paginaAtual;
            int linhasBloco = Config.TAMANHO_BLOCO;

            /**
             * Calcula os registros inicial e final da página a partir do
             * total de registros, da página atual e do número de linhas por
             * bloco.
             */
            int linhas[] = Biblioteca.calculaPaginacao(totalRegistros, pagina, linhasBloco);

            /**
             * Consulta com os filtros informados.
             */
            String sql = "FROM MdfeCabecalho nf WHERE nf.codigo > 0 ";

            // The date range is applied only when both ends are given; one date on its own is
            // ignored.
            if (dataInicio != null && dataFim != null) {
                sql += "AND nf.dataHoraEmissao >= :editDataInicio ";
                sql += "AND nf.dataHoraEmissao <= :editDataFim ";
            }

            // A cbTipoEmissao of 0 or less means no filter; a positive value is parsed again when
            // it is bound below.
            if (Integer.parseInt(parametros.get("cbTipoEmissao").toString()) > 0) {
                sql += "AND nf.tipoEmissao = :cbTipoEmissao ";
            }

            if (!parametros.get("editSerie").toString().equals("")) {
                sql += "AND nf.serie = :editSerie ";
            }

            // The number is matched as a substring: "12" finds "000000123" and "000001200".
            if (!parametros.get("editNumero").toString().equals("")) {
                sql += "AND nf.numeroMdfe LIKE :editNumero ";
            }

            if (!parametros.get("editChaveAcesso").toString().equals("")) {
                sql += "AND nf.chaveAcesso = :editChaveAcesso ";
            }

            sql += "ORDER BY nf.dataHoraEmissao DESC";

            TypedQuery<MdfeCabecalho> query = em.createQuery(sql, MdfeCabecalho.class);

            if (dataInicio != null && dataFim != null) {
                query.setParameter("editDataInicio", c1.getTime());
                query.setParameter("editDataFim", c2.getTime());
            }

            if (Integer.parseInt(parametros.get("cbTipoEmissao").toString()) > 0) {
                query.setParameter("cbTipoEmissao", Integer.parseInt(parametros.get("cbTipoEmissao").toString()));
            }

            if (!parametros.get("editSerie").toString().equals("")) {
                query.setParameter("editSerie", parametros.get("editSerie").toString());
            }

            if (!parametros.get("editNumero").toString().equals("")) {
                query.setParameter("editNumero", "%" + parametros.get("editNumero").toString() + "%");
            }

            if (!parametros.get("editChaveAcesso").toString().equals("")) {

                String chaveAcesso = parametros.get("editChaveAcesso").toString();

                // A chave é gravada sem o dígito verificador
                if (chaveAcesso.length() > 43) {
                    chaveAcesso = chaveAcesso.substring(0, 43);
                }

                query.setParameter("editChaveAcesso", chaveAcesso);
            }

            // Action 1 always jumps to the first block. Any other value starts at the first row
            // computed for the current page.
            if (acaoBotaoNavegacao == 1) {
                query.setFirstResult(0);
                query.setMaxResults(linhasBloco);
            } else {

                /**
                 * Método de paginação.
                 */
                query.setFirstResult(linhas[0]);
                query.setMaxResults(linhasBloco);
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
     * Queries the receipt for a batch sent earlier, using the state code and environment already
     * stored in respostaSefaz and the header's modelo. While the batch is still processing, the
     * user is asked whether to try again.
     */
    public MdfeRespostaSefaz consultarReciboMdfe(MdfeRespostaSefaz respostaSefaz, MdfeCabecalho mdfeCabecalho) throws Exception {

        MdfeEnvia mdfeEnvia = new MdfeEnvia();
        respostaSefaz = mdfeEnvia.consultaEnvioMdfe(respostaSefaz, respostaSefaz.getcUf(), respostaSefaz.getTpAmb(), mdfeCabecalho.getModelo());
        if (respostaSefaz.isProcessando()) {
            int escolha = JOptionPane.showConfirmDialog(null, "Lote ainda está em Processamento. Consultar novamente?", "Pergunta do Sistema", JOptionPane.YES_NO_OPTION);
            // 0 is JOptionPane.YES_OPTION. Each Yes repeats the query by recursion, so the prompt
            // comes back until processing ends or the user picks No.
            if (escolha == 0) {
                consultarReciboMdfe(respostaSefaz, mdfeCabecalho);
            }
        }

        return respostaSefaz;
    }

    /**
     * Creates a new header from an existing one. It keeps the route, cargo, emitter and vehicle
     * data, but gets a new number and key, status 0, the current emission date, no trip forecast
     * and no QR code. Everything is written with one persist and flush, and any failure returns
     * false.
     */
    public boolean clonarMdfe(int mdfeCodigo) {
        try {

            abreConexao();
            Empresa empresa = SessaoUsuario.empresa;
            // A separate instance loads the source header through its own connection, so
            // dadosMdfe's open and close do not touch the connection opened just above.
            MdfeCabecalho mdfeOrigem = new MdfeControle().dadosMdfe(mdfeCodigo);
            MdfeCabecalho mdfeCabecalho = new MdfeCabecalho();
            mdfeCabecalho.setModelo(mdfeOrigem.getModelo());
            mdfeCabecalho.setStatusMdfe(0);
            mdfeCabecalho.setDataHoraEmissao(new Date());
            mdfeCabecalho.setDataHoraPrevisaoViagem(null);
            mdfeCabecalho.setModal(mdfeOrigem.getModal());
            mdfeCabecalho.setTipoEmissao(mdfeOrigem.getTipoEmissao());
            mdfeCabecalho.setTipoEmitente(mdfeOrigem.getTipoEmitente());
            mdfeCabecalho.setTipoTransportadora(mdfeOrigem.getTipoTransportadora());
            mdfeCabecalho.setUfInicio(mdfeOrigem.getUfInicio());
            mdfeCabecalho.setUfFim(mdfeOrigem.getUfFim());
            mdfeCabecalho.setQuantidadeTotalCte(mdfeOrigem.getQuantidadeTotalCte());
            mdfeCabecalho.setQuantidadeTotalNfe(mdfeOrigem.getQuantidadeTotalNfe());
            mdfeCabecalho.setQuantidadeTotalMdfe(mdfeOrigem.getQuantidadeTotalMdfe());
            mdfeCabecalho.setCodigoUnidadeMedida(mdfeOrigem.getCodigoUnidadeMedida());
            mdfeCabecalho.setPesoBrutoCarga(mdfeOrigem.getPesoBrutoCarga());
            mdfeCabecalho.setValorCarga(mdfeOrigem.getValorCarga());
            mdfeCabecalho.setInformacoesAddFisco(mdfeOrigem.getInformacoesAddFisco());
            mdfeCabecalho.setInformacoesAddContribuinte(mdfeOrigem.getInformacoesAddContribuinte());
            mdfeCabecalho.setSincApp(0);
            mdfeCabecalho.setCarregaCep(mdfeOrigem.getCarregaCep());
            mdfeCabecalho.setCarregaLatitude(mdfeOrigem.getCarregaLatitude());
            mdfeCabecalho.setCarregaLongitude(mdfeOrigem.getCarregaLongitude());
            mdfeCabecalho.setDescarregaCep(mdfeOrigem.getDescarregaCep());
            mdfeCabecalho.setDescarregaLatitude(mdfeOrigem.getDescarregaLatitude());
            mdfeCabecalho.setDescarregaLongitude(mdfeOrigem.getDescarregaLongitude());
            mdfeCabecalho.setTipoCarga(mdfeOrigem.getTipoCarga());
            mdfeCabecalho.setProdutoPredominante(mdfeOrigem.getProdutoPredominante());
            mdfeCabecalho.setProdutoGtin(mdfeOrigem.getProdutoGtin());
            mdfeCabecalho.setProdutoNcm(mdfeOrigem.getProdutoNcm());
            mdfeCabecalho.setQrCode(null);

            // Same preparation order as Inserir: configuration, then the next counter number, then
            // the key, which is why the emission date is set beforehand.
            mdfeCabecalho = configuraMdfe(mdfeCabecalho, empresa);
            mdfeCabecalho = numeroMdfe(mdfeCabecalho, empresa);
            mdfeCabecalho = gerarChaveAcesso(mdfeCabecalho, empresa);

            //Inicio - Etapa Municipio Carga
            mdfeCabecalho.setListaMunicipioCarga(new ArrayList<MdfeMunicipioCarga>());
            // The source's own child objects are moved into the new list. Clearing codigo and
            // pointing them at the new header makes the clone reuse these loaded instances instead
            // of building copies.
            mdfeCabecalho.getListaMunicipioCarga().addAll(mdfeOrigem.getListaMunicipioCarga());

            if (mdfeCabecalho.getListaMunicipioCarga().size() > 0) {
                for (MdfeMunicipioCarga municipioCarga : mdfeCabecalho.getListaMunicipioCarga()) {
                    municipioCarga.setCodigo(null);
                    municipioCarga.setMdfeCabecalho(mdfeCabecalho);
                }
            }
            //Fim - Etapa Municipio Carga

            mdfeCabecalho.setListaUfPercurso(new ArrayList<MdfePercurso>());
            // Route states are handled the same way as the loading municipalities: the same
            // instances, with codigo cleared and the new parent set.
            mdfeCabecalho.getListaUfPercurso().addAll(mdfeOrigem.getListaUfPercurso());
            if (mdfeCabecalho.getListaUfPercurso().size() > 0) {
                for (MdfePercurso mdfePercurso : mdfeCabecalho.getListaUfPercurso()) {
                    mdfePercurso.setCodigo(null);
                    mdfePercurso.setMdfeCabecalho(mdfeCabecalho);
                }
            }

            //Inicio - Etapa Municipio Descarga
            mdfeCabecalho.setListaMunicipioDescarga(new ArrayList<MdfeMunicipioDescarga>());
            mdfeCabecalho.getListaMunicipioDescarga().addAll(mdfeOrigem.getListaMunicipioDescarga());

            if (mdfeCabecalho.getListaMunicipioDescarga().size() > 0) {
                // itemDescarga pairs each element with its position in the source list. Since
                // addAll copied references, the source element at that index is this same object,
                // so its NFe and CTe lists are read here before setListaNfe and setListaCte
                // replace them.
                int itemDescarga = 0;
                for (MdfeMunicipioDescarga mdfeMunicipioDescarga : mdfeCabecalho.getListaMunicipioDescarga()) {

                    mdfeMunicipioDescarga.setCodigo(null);
                    mdfeMunicipioDescarga.setMdfeCabecalho(mdfeCabecalho);

                    List<MdfeInformacaoNfe> listaNfe = new ArrayList<>();

                    // NFe and CTe entries are rebuilt as new objects carrying only the key and the
                    // redelivery flag, each linked to the reused unloading municipality.
                    if (mdfeOrigem.getListaMunicipioDescarga().get(itemDescarga).getListaNfe().size() > 0) {
                        for (MdfeInformacaoNfe mdfeInformacaoNfe : mdfeOrigem.getListaMunicipioDescarga().get(itemDescarga).getListaNfe()) {
                            MdfeInformacaoNfe descargaNfe = new MdfeInformacaoNfe();
                            descargaNfe.setChaveNfe(mdfeInformacaoNfe.getChaveNfe());
                            descargaNfe.setIndicadorReentrega(mdfeInformacaoNfe.getIndicadorReentrega());
                            descargaNfe.setMdfeMunicipioDescarga(mdfeMunicipioDescarga);
                            listaNfe.add(descargaNfe);
                        }
                    }
                    mdfeMunicipioDescarga.setListaNfe(listaNfe);

                    List<MdfeInformacaoCte> listaCte = new ArrayList<>();

                    if (mdfeOrigem.getListaMunicipioDescarga().get(itemDescarga).getListaCte().size() > 0) {
                        for (MdfeInformacaoCte mdfeInformacaoCte : mdfeOrigem.getListaMunicipioDescarga().get(itemDescarga).getListaCte()) {
                            MdfeInformacaoCte descargaCte = new MdfeInformacaoCte();
                            descargaCte.setChaveCte(mdfeInformacaoCte.getChaveCte());
                            descargaCte.setIndicadorReentrega(mdfeInformacaoCte.getIndicadorReentrega());
                            descargaCte.setMdfeMunicipioDescarga(mdfeMunicipioDescarga);
                            listaCte.add(descargaCte);
                        }
                    }
                    mdfeMunicipioDescarga.setListaCte(listaCte);
                    itemDescarga += 1;
                }
            }
            //Fim - Etapa Municipio Descarga

            //Inicio - Etapa Seguro
            mdfeCabecalho.setListaSeguro(new ArrayList<MdfeInformacaoSeguro>());
            // Insurance entries are reused like the municipalities, while their endorsement lists
            // are rebuilt. itemSeguro tracks the position so the source list is read before
            // setListaAverbacao replaces it on the same object.
            mdfeCabecalho.getListaSeguro().addAll(mdfeOrigem.getListaSeguro());

            if (mdfeCabecalho.getListaSeguro().size() > 0) {
                int itemSeguro = 0;
                for (MdfeInformacaoSeguro mdfeInformacaoSeguro : mdfeCabecalho.getListaSeguro()) {

                    mdfeInformacaoSeguro.setCodigo(null);
                    mdfeInformacaoSeguro.setMdfeCabecalho(mdfeCabecalho);

                    List<MdfeSeguroAverbacao> listaAberbacao = new ArrayList<>();

                    if (mdfeOrigem.getListaSeguro().get(itemSeguro).getListaAverbacao().size() > 0) {
                        for (MdfeSeguroAverbacao seguroAverbacao : mdfeOrigem.getListaSeguro().get(itemSeguro).getListaAverbacao()) {
                            MdfeSeguroAverbacao averbacao = new MdfeSeguroAverbacao();
                            averbacao.setAverbacao(seguroAverbacao.getAverbacao());
                            averbacao.setMdfeInformacaoSeguro(mdfeInformacaoSeguro);
                            listaAberbacao.add(averbacao);
                        }
                    }
                    mdfeInformacaoSeguro.setListaAverbacao(listaAberbacao);
                    itemSeguro += 1;
                }
            }
            //Fim - Etapa Seguro

            mdfeCabecalho.setListaLacre(new ArrayList<MdfeLacre>());
            // Seals are reused with codigo cleared and the new header as parent.
            mdfeCabecalho.getListaLacre().addAll(mdfeOrigem.getListaLacre());
            if (mdfeCabecalho.getListaLacre().size() > 0) {
                for (MdfeLacre mdfeLacre : mdfeCabecalho.getListaLacre()) {
                    mdfeLacre.setCodigo(null);
                    mdfeLacre.setMdfeCabecalho(mdfeCabecalho);
                }
            }

            //Inicio - Etapa Emitente
            MdfeEmitente mdfeEmitente = new MdfeEmitente();
            // The emitter is a new object, with each field copied from the source emitter and both
            // sides of the link set.
            mdfeEmitente.setMdfeCabecalho(mdfeCabecalho);
            mdfeCabecalho.setEmitente(mdfeEmitente);
            mdfeEmitente.setCnpj(mdfeOrigem.getEmitente().getCnpj());
            mdfeEmitente.setIe(mdfeOrigem.getEmitente().getIe());
            mdfeEmitente.setNome(mdfeOrigem.getEmitente().getNome());
            mdfeEmitente.setFantasia(mdfeOrigem.getEmitente().getFantasia());
            mdfeEmitente.setLogradouro(mdfeOrigem.getEmitente().getLogradouro());
            mdfeEmitente.setComplemento(mdfeOrigem.getEmitente().getComplemento());
            mdfeEmitente.setNomeMunicipio(mdfeOrigem.getEmitente().getNomeMunicipio());
            mdfeEmitente.setCodigoMunicipio(mdfeOrigem.getEmitente().getCodigoMunicipio());
            mdfeEmitente.setUf(mdfeOrigem.getEmitente().getUf());
            mdfeEmitente.setCep(mdfeOrigem.getEmitente().getCep());
            mdfeEmitente.setTelefone(mdfeOrigem.getEmitente().getTelefone());
            mdfeEmitente.setEmail(mdfeOrigem.getEmitente().getEmail());
            //Fim - Etapa Emitente

            //Inicio - Etapa Rodoviário
            MdfeRodoviario mdfeRodoviario = new MdfeRodoviario();
            // The road-transport block is a new object, with both sides of its link to the header
            // set before its fields are copied.
            mdfeRodoviario.setMdfeCabecalho(mdfeCabecalho);
            mdfeCabecalho.setRodoviario(mdfeRodoviario);

            mdfeRodoviario.setRntrc(mdfeOrigem.getRodoviario().getRntrc());
            mdfeRodoviario.setCodigoAgendamento(mdfeOrigem.getRodoviario().getCodigoAgendamento());
            mdfeRodoviario.setCodigoInterno(mdfeOrigem.getRodoviario().getCodigoInterno());
            mdfeRodoviario.setPlaca(mdfeOrigem.getRodoviario().getPlaca());
            mdfeRodoviario.setRenavam(mdfeOrigem.getRodoviario().getRenavam());
            mdfeRodoviario.setTara(mdfeOrigem.getRodoviario().getTara());
            mdfeRodoviario.setCapacidadeKg(mdfeOrigem.getRodoviario().getCapacidadeKg());
            mdfeRodoviario.setCapacidadeM3(mdfeOrigem.getRodoviario().getCapacidadeM3());
            mdfeRodoviario.setTipoRodado(mdfeOrigem.getRodoviario().getTipoRodado());
            mdfeRodoviario.setTipoCarroceria(mdfeOrigem.getRodoviario().getTipoCarroceria());
            mdfeRodoviario.setUfLicenciamento(mdfeOrigem.getRodoviario().getUfLicenciamento());
            mdfeRodoviario.setOutroProprietario(mdfeOrigem.getRodoviario().getOutroProprietario());
            mdfeRodoviario.setProprietarioUf(mdfeOrigem.getRodoviario().getProprietarioUf());
            mdfeRodoviario.setProprietarioRntrc(mdfeOrigem.getRodoviario().getProprietarioRntrc());
            mdfeRodoviario.setProprietarioTipo(mdfeOrigem.getRodoviario().getProprietarioTipo());
            mdfeRodoviario.setProprietarioTipoPessoa(mdfeOrigem.getRodoviario().getProprietarioTipoPessoa());
            mdfeRodoviario.setProprietarioCpf(mdfeOrigem.getRodoviario().getProprietarioCpf());
            mdfeRodoviario.setProprietarioCnpj(mdfeOrigem.getRodoviario().getProprietarioCnpj());
            mdfeRodoviario.setProprietarioIe(mdfeOrigem.getRodoviario().getProprietarioIe());
            mdfeRodoviario.setProprietarioNome(mdfeOrigem.getRodoviario().getProprietarioNome());

            // Drivers and trailers are copied field by field into new objects, not reused, and
            // each is linked to the new road-transport block.
            List<MdfeRodoviarioMotorista> listaMotorista = new ArrayList<>();
            if (mdfeOrigem.getRodoviario().getListaMotorista().size() > 0) {
                for (MdfeRodoviarioMotorista rodoviarioMotorista : mdfeOrigem.getRodoviario().getListaMotorista()) {
                    MdfeRodoviarioMotorista motorista = new MdfeRodoviarioMotorista();
                    motorista.setMdfeRodoviario(mdfeRodoviario);
                    motorista.setNome(rodoviarioMotorista.getNome());
                    motorista.setCpf(rodoviarioMotorista.getCpf());
                    listaMotorista.add(motorista);
                }
            }
            mdfeRodoviario.setListaMotorista(listaMotorista);

            List<MdfeRodoviarioVeiculo> listaReboque = new ArrayList<>();
            if (mdfeOrigem.getRodoviario().getListaReboque().size() > 0) {
                for (MdfeRodoviarioVeiculo rodoviarioVeiculo : mdfeOrigem.getRodoviario().getListaReboque()) {
                    MdfeRodoviarioVeiculo reboque = new MdfeRodoviarioVeiculo();
                    reboque.setMdfeRodoviario(mdfeRodoviario);
                    reboque.setCodigoInterno(rodoviarioVeiculo.getCodigoInterno());
                    reboque.setPlaca(rodoviarioVeiculo.getPlaca());
                    reboque.setRenavam(rodoviarioVeiculo.getRenavam());
                    reboque.setTara(rodoviarioVeiculo.getTara());
                    reboque.setCapacidadeKg(rodoviarioVeiculo.getCapacidadeKg());
                    reboque.setCapacidadeM3(rodoviarioVeiculo.getCapacidadeM3());
                    reboque.setTipoRodado(rodoviarioVeiculo.getTipoRodado());
                    reboque.setTipoCarroceria(rodoviarioVeiculo.getTipoCarroceria());
                    reboque.setUfLicenciamento(rodoviarioVeiculo.getUfLicenciamento());
                    reboque.setOutroProprietario(rodoviarioVeiculo.getOutroProprietario());
                    reboque.setProprietarioUf(rodoviarioVeiculo.getProprietarioUf());
                    reboque.setProprietarioRntrc(rodoviarioVeiculo.getProprietarioRntrc());
                    reboque.setProprietarioTipo(rodoviarioVeiculo.getProprietarioTipo());
                    reboque.setProprietarioTipoPessoa(rodoviarioVeiculo.getProprietarioTipoPessoa());
                    reboque.setProprietarioCpf(rodoviarioVeiculo.getProprietarioCpf());
                    reboque.setProprietarioCnpj(rodoviarioVeiculo.getProprietarioCnpj());
                    reboque.setProprietarioIe(rodoviarioVeiculo.getProprietarioIe());
                    reboque.setProprietarioNome(rodoviarioVeiculo.getProprietarioNome());
                    listaReboque.add(reboque);
                }
            }
            mdfeRodoviario.setListaReboque(listaReboque);

            mdfeRodoviario.setListaCiot(new ArrayList<MdfeRodoviarioCiot>());
            // CIOT, contracting party and toll entries are the source's instances, with codigo
            // cleared and the new road-transport block as parent.
            mdfeRodoviario.getListaCiot().addAll(mdfeOrigem.getRodoviario().getListaCiot());
            if (mdfeRodoviario.getListaCiot().size() > 0) {
                for (MdfeRodoviarioCiot ciot : mdfeRodoviario.getListaCiot()) {
                    ciot.setCodigo(null);
                    ciot.setMdfeRodoviario(mdfeRodoviario);
                }
            }

            mdfeRodoviario.setListaContratante(new ArrayList<MdfeRodoviarioContratante>());
            mdfeRodoviario.getListaContratante().addAll(mdfeOrigem.getRodoviario().getListaContratante());
            if (mdfeRodoviario.getListaContratante().size() > 0) {
                for (MdfeRodoviarioContratante contratante : mdfeRodoviario.getListaContratante()) {
                    contratante.setCodigo(null);
                    contratante.setMdfeRodoviario(mdfeRodoviario);
                }
            }

            mdfeRodoviario.setListaPedagio(new ArrayList<MdfeRodoviarioPedagio>());
            mdfeRodoviario.getListaPedagio().addAll(mdfeOrigem.getRodoviario().getListaPedagio());
            if (mdfeRodoviario.getListaPedagio().size() > 0) {
                for (MdfeRodoviarioPedagio pedagio : mdfeRodoviario.getListaPedagio()) {
                    pedagio.setCodigo(null);
                    pedagio.setMdfeRodoviario(mdfeRodoviario);
                }
            }

            // Freight entries are reused, while their payment and installment lists are rebuilt as
            // new objects. itemFrete indexes the source list, which holds these same instances, so
            // both lists are read before the setters below replace them.
            mdfeRodoviario.setListaFrete(new ArrayList<MdfeRodoviarioFrete>());
            mdfeRodoviario.getListaFrete().addAll(mdfeOrigem.getRodoviario().getListaFrete());

            if (mdfeRodoviario.getListaFrete().size() > 0) {

                int itemFrete = 0;

                for (MdfeRodoviarioFrete frete : mdfeRodoviario.getListaFrete()) {
                    frete.setCodigo(null);
                    frete.setMdfeRodoviario(mdfeRodoviario);

                    List<MdfeRodoviarioFretePagto> listaPagto = new ArrayList<>();

                    if (mdfeOrigem.getRodoviario().getListaFrete().get(itemFrete).getListaFretePagto().size() > 0) {

                        for (MdfeRodoviarioFretePagto fretePagto : mdfeOrigem.getRodoviario().getListaFrete().get(itemFrete).getListaFretePagto()) {

                            MdfeRodoviarioFretePagto pagto = new MdfeRodoviarioFretePagto();
                            pagto.setMdfeRodoviarioFrete(frete);
                            pagto.setTipoComponente(fretePagto.getTipoComponente());
                            pagto.setValor(fretePagto.getValor());
                            pagto.setDescricao(fretePagto.getDescricao());
                            listaPagto.add(pagto);
                        }
                    }

                    List<MdfeRodoviarioFretePrazo> listaPrazo = new ArrayList<>();

                    if (mdfeOrigem.getRodoviario().getListaFrete().get(itemFrete).getListaFretePrazo().size() > 0) {

                        for (MdfeRodoviarioFretePrazo fretePrazo : mdfeOrigem.getRodoviario().getListaFrete().get(itemFrete).getListaFretePrazo()) {

                            MdfeRodoviarioFretePrazo prazo = new MdfeRodoviarioFretePrazo();
                            prazo.setMdfeRodoviarioFrete(frete);
                            prazo.setNumeroParcela(fretePrazo.getNumeroParcela());
                            prazo.setValorParcela(fretePrazo.getValorParcela());
                            prazo.setDataVencimento(fretePrazo.getDataVencimento());
                            listaPrazo.add(prazo);

                        }
                    }
                    // These lists are replaced only after both loops above have read the original
                    // lists through the source index.
                    frete.setListaFretePagto(listaPagto);
                    frete.setListaFretePrazo(listaPrazo);

                    itemFrete += 1;
                }

            }

            // Only the header is persisted explicitly; the whole tree is attached to it through
            // the links set above.
            em.persist(mdfeCabecalho);
            em.flush();
            fechaConexao();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    /**
     * Returns the stored PDF when it exists. Otherwise it builds the PDF from the processed XML
     * saved by salvaArquivos, keeps a copy at the PDF path for later calls, and returns the
     * generated file. Returns null if any step fails, for example when the XML file does not
     * exist.
     */
    public File visualizarDamdfe(MdfeCabecalho mdfeCabecalho) {

        try {

            // Every file for a document shares this base path, the directory followed by the key
            // and its check digit, with a suffix for the XML or the PDF.
            String caminhoArquivo = Config.DIRETORIO_ARQUIVOS_MDFE + mdfeCabecalho.getChaveAcesso() + mdfeCabecalho.getDigitoVerificador();
            File damdfePdf = new File(caminhoArquivo + ".pdf");

            if (!damdfePdf.exists()) {

                String damdfeXml = MdfeUtil.lerXml(caminhoArquivo + "-procMDFe.xml");
                MdfeProc mdfeProc = (MdfeProc) MdfeUtil.xmlEmObjeto(damdfeXml, MdfeProc.class);

                damdfePdf = new MdfeDamdfePdfControle().gerar(mdfeProc);
                Biblioteca.copy(damdfePdf, new File(caminhoArquivo + ".pdf"), false);

            }

            return damdfePdf;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Writes the processed XML encoded as UTF-8, then regenerates
     * the PDF from that XML on every call. Errors are only printed.
     */
    public void salvaArquivos(MdfeCabecalho mdfeCabecalho, String xml) {
        try {

            String caminhoArquivo = Config.DIRETORIO_ARQUIVOS_MDFE + mdfeCabecalho.getChaveAcesso() + mdfeCabecalho.getDigitoVerificador();
            // The directory is created before the stream is opened, because FileOutputStream fails
            // when the parent directory does not exist.
            Biblioteca.criarDiretorio(Config.DIRETORIO_ARQUIVOS_MDFE);
            OutputStream outXml = new FileOutputStream(new File(caminhoArquivo + "-procMDFe.xml"));
            outXml.write(xml.getBytes(StandardCharsets.UTF_8));
            outXml.close();

            // The PDF is built from the XML string in memory, not from the file just written, and
            // then copied to the shared path that visualizarDamdfe checks.
            MdfeProc mdfeProc = (MdfeProc) MdfeUtil.xmlEmObjeto(xml, MdfeProc.class);
            File damdfeMdfe = new MdfeDamdfePdfControle().gerar(mdfeProc);
            File destino = new File(caminhoArquivo + ".pdf");
            Biblioteca.copy(damdfeMdfe, destino, false);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Regenerates the trust store for the SEFAZ server of the configured environment. Unlike the
     * other methods here, errors are passed to the caller.
     */
    public void gerarCacertMdfe() throws Exception {
        NfeConfiguracao configuracao = new NfeControle().nfeConfiguracao();
        MdfeUrlWebService ws = new MdfeUrlWebService();
        ws.setAmbiente(String.valueOf(configuracao.getWebserviceAmbiente()));

        // ServidorSefaz gives the host for the environment set just above, so setAmbiente must
        // come first.
        GerarCacerts.gerarCacerts(ws.ServidorSefaz());

    }

    /**
     * Runs only when the session certificate is loaded and valid, and the SEFAZ host answers on
     * port 443. If the status check then reports the service as not operating, or fails, the trust
     * store is regenerated. All errors are only printed.
     */
    public void verificarServicoMdfe() {
        try {

            if (SessaoUsuario.certificado.getCarregado() == Boolean.TRUE && SessaoUsuario.certificado.getValido() == Boolean.TRUE) {

                CertificadoConfig.iniciarCertificado(SessaoUsuario.certificado);
                NfeConfiguracao configuracao = new NfeControle().nfeConfiguracao();
                MdfeUrlWebService ws = new MdfeUrlWebService();
                ws.setAmbiente(String.valueOf(configuracao.getWebserviceAmbiente()));

                // An unreachable host skips both the status check and the regeneration, so a
                // network outage does not rebuild the trust store.
                if (Biblioteca.hostDisponivel(ws.ServidorSefaz(), 443)) {
                    MdfeRespostaSefaz respostaSefaz = new MdfeRespostaSefaz();
                    // statusServico starts as false, so an exception in the status query is
                    // treated the same as a service reported as out of operation.
                    respostaSefaz.setStatusServico(false);

                    try {
                        MdfeStatusServico status = new MdfeStatusServico();
                        Map statusServico = status.verificaStatusServico("58");
                        respostaSefaz.setStatusServico((Boolean) statusServico.get("servicoOperacao"));
                    } catch (Exception e) {

                    }

                    // Serviço fora de operação: regera o cacerts do servidor da SEFAZ
                    if (respostaSefaz.isStatusServico() == false) {
                        // Waits two seconds, then regenerates through a new instance; the method
                        // does not check the service again after that.
                        Thread.sleep(2000);
                        new MdfeControle().gerarCacertMdfe();
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
