/*
 * Keeps the records that pair an operation fiscal code with a tax group (TributConfiguraOfGt),
 * each with its list of per-state ICMS items, through the JPA EntityManager em inherited from
 * ControleGenerico. Each method that touches em does its work between abreConexao and
 * fechaConexao, so objects returned to the caller are read after that call has ended. Salvar
 * routes a record to insert or edit, configuraOfGtRepetido lets a form look for another record
 * with the same pair before saving, and carregarDados returns one page of the search grid.
 * atualizarAliquotasEstado rewrites every stored per-state rate from the company's state rate
 * table and then saves a flag in the system options.
 */
package controle;

import java.util.List;
import java.util.Map;

import javax.persistence.Query;
import javax.persistence.TypedQuery;
import javax.swing.JOptionPane;

import modelo.EstadosIcms;
import modelo.TributConfiguraOfGt;
import modelo.TributIcmsUf;

import util.Biblioteca;
import util.Config;
import util.SessaoUsuario;

public class TributacaoConfiguraOfGtControle extends ControleGenerico {

    /**
     * A null codigo means the record has never been stored, so it goes to Inserir; any other value
     * is treated as an edit and goes to Editar. The boolean is whatever that method returns, false
     * on failure.
     */
    public boolean Salvar(TributConfiguraOfGt vo) {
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

    public boolean Inserir(TributConfiguraOfGt vo) {
        try {
            abreConexao();
            em.persist(vo);
            // flush makes the INSERT run now, inside the try, so a constraint failure is caught
            // here and reported as false.
            em.flush();
            fechaConexao();
            return true;

        } catch (Exception e) {
            e.printStackTrace();
            fechaConexao();
            return false;
        }

    }

    public boolean Editar(TributConfiguraOfGt vo) {
        try {
            abreConexao();
            // merge copies the state of vo onto a managed instance, so vo can be an object read
            // earlier by dadosTributacaoConfiguraOfGt after its connection ended; vo itself does
            // not become managed.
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
     * Returns 1 after a successful remove and flush and 0 when any step throws, so callers test a
     * count instead of handling an exception.
     */
    public int Excluir(int codigo) {
        int linhasAfetadas;
        try {

            abreConexao();
            // remove works only on a managed entity, so the row is first loaded by primary key in
            // this same connection.
            TributConfiguraOfGt vo = em.find(TributConfiguraOfGt.class, codigo);
            em.remove(vo);
            em.flush();
            fechaConexao();

            linhasAfetadas = 1;

        } catch (Exception e) {
            linhasAfetadas = 0;
            e.printStackTrace();
            // A refused delete (a row still in use) left the transaction open: end it so the
            // connection goes back to the pool.
            fechaConexao();
        }
        return linhasAfetadas;
    }

    /*
     * ------------------------------------------------------------------------------
     * VALIDAR SE A CONFIGURAÇÃO DE OPERAÇÃO FISCAL E GRUPO TRIBUTÁRIO NÃO É DUPLICADA
     * ------------------------------------------------------------------------------
     */
    public TributConfiguraOfGt configuraOfGtRepetido(int grupoTributarioCodigo, int operacaoFiscalCodigo, int codigoOfGt) {
        abreConexao();
        TributConfiguraOfGt vo = null;
        try {
            // Looks for a record other than the one being saved that holds the same operation
            // fiscal and tax group; null means the pair is free.
            String sql = "FROM TributConfiguraOfGt g ";
            sql += "WHERE g.tributOperacaoFiscal.codigo = :operacaoFiscalCodigo ";
            sql += "AND g.tributGrupoTributario.codigo = :grupoTributarioCodigo ";

            // On an edit codigoOfGt is the record's own code, and excluding it keeps the record
            // from matching itself; 0 on a new record checks against every row. Example: editing
            // row 7 with group 3 and operation 5 returns row 9 only if row 9 holds group 3 and
            // operation 5.
            if (codigoOfGt > 0) {
                sql += "AND g.codigo <> '" + codigoOfGt + "' ";
            }

            Query query = em.createQuery(sql);

            query.setParameter("grupoTributarioCodigo", grupoTributarioCodigo);
            query.setParameter("operacaoFiscalCodigo", operacaoFiscalCodigo);

            // getSingleResult throws when no row matches and also when more than one does, and the
            // catch turns both cases into null.
            vo = (TributConfiguraOfGt) query.getSingleResult();

        } catch (Exception e) {
            e.printStackTrace();
            vo = null;
        }
        // Placed after the try so the connection is ended on both the found and the not-found
        // path.
        fechaConexao();
        return vo;
    }

    /**
     * Reads one record by primary key; em.find gives null for a code that does not exist.
     */
    public TributConfiguraOfGt dadosTributacaoConfiguraOfGt(int codigo) {
        abreConexao();
        TributConfiguraOfGt vo = em.find(TributConfiguraOfGt.class, codigo);

        if (vo != null) {
            // Calling size() reads the per-state ICMS list while the connection is still open, so
            // the form can walk the items after fechaConexao.
            vo.getListaIcmsUf().size();
        }

        fechaConexao();
        return vo;
    }

    /**
     * parametros must hold paginaAtual and acaoBotaoNavegacao as numeric values, and
     * codigoGrupoTributario and codigoOperacaoFiscal as numeric text or an empty string meaning no
     * filter. A missing key or non-numeric value ends in the catch, with a dialog and a null
     * result.
     */
    public List<TributConfiguraOfGt> carregarDados(Map parametros) {
        List<TributConfiguraOfGt> retorno = null;
        try {
            abreConexao();
            int paginaAtual = Integer.parseInt(parametros.get("paginaAtual").toString());
            int acaoBotaoNavegacao = Integer.parseInt(parametros.get("acaoBotaoNavegacao").toString());

            /* REALIZA A CONTAGEM TOTAL DE LINHAS */
            String sqlTotal = "SELECT count(*) AS total FROM TributConfiguraOfGt t WHERE t.codigo > 0 ";

            // The count query and the page query get the same two filters, so the page position is
            // worked out from the filtered total. Example: group "3" and operation "" filter on
            // the group only.
            if (!parametros.get("codigoGrupoTributario").equals("")) {
                sqlTotal += "AND t.tributGrupoTributario.codigo = :codigoGrupoTributario ";
            }

            if (!parametros.get("codigoOperacaoFiscal").equals("")) {
                sqlTotal += "AND t.tributOperacaoFiscal.codigo = :codigoOperacaoFiscal ";
            }

            TypedQuery<Long> queryTotal = em.createQuery(sqlTotal, Long.class);

            // A parameter is bound only when its clause was appended, because JPA throws both for
            // a name missing from the query and for a named parameter left unbound.
            if (!parametros.get("codigoGrupoTributario").equals("")) {
                queryTotal.setParameter("codigoGrupoTributario", Integer.parseInt(parametros.get("codigoGrupoTributario").toString()));
            }

            if (!parametros.get("codigoOperacaoFiscal").equals("")) {
                queryTotal.setParameter("codigoOperacaoFiscal", Integer.parseInt(parametros.get("codigoOperacaoFiscal").toString()));
            }

            Long cnt = queryTotal.getSingleResult();

            // count(*) comes back as a Long and is narrowed to int for the paging helper.
            int totalRegistros = Integer.parseInt(cnt.toString()); // Tota de Registros encontrados
            // A page number of 0 is treated as page 1.
            int pagina = (paginaAtual == 0) ? 1 : paginaAtual; // Pagina Atual
            int linhasBloco = Config.TAMANHO_BLOCO; // Tamanho máximo de linhas

            // Only linhas[0] is used below, as the index of the first row to fetch for the
            // requested page.
            int[] linhas = Biblioteca.calculaPaginacao(totalRegistros, pagina, linhasBloco);

            String sql = "FROM TributConfiguraOfGt t WHERE t.codigo > 0 ";

            if (!parametros.get("codigoGrupoTributario").equals("")) {
                sql += "AND t.tributGrupoTributario.codigo = :codigoGrupoTributario ";
            }

            if (!parametros.get("codigoOperacaoFiscal").equals("")) {
                sql += "AND t.tributOperacaoFiscal.codigo = :codigoOperacaoFiscal ";
            }

            sql += "ORDER BY t.codigo ASC";
            TypedQuery<TributConfiguraOfGt> query = em.createQuery(sql, TributConfiguraOfGt.class);

            if (!parametros.get("codigoGrupoTributario").equals("")) {
                query.setParameter("codigoGrupoTributario", Integer.parseInt(parametros.get("codigoGrupoTributario").toString()));
            }

            if (!parametros.get("codigoOperacaoFiscal").equals("")) {
                query.setParameter("codigoOperacaoFiscal", Integer.parseInt(parametros.get("codigoOperacaoFiscal").toString()));
            }

            // acaoBotaoNavegacao equal to 1 always starts at row 0, whatever paginaAtual holds;
            // any other value starts at linhas[0]. Both cases read at most Config.TAMANHO_BLOCO
            // rows.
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
            fechaConexao();
            // The error is shown to the user here, so the caller only receives null.
            JOptionPane.showMessageDialog(null, "Erro ao carregar dados!");
        }
        return retorno;
    }

    /**
     * Sets the rate of every per-state ICMS item of every stored configuration from the rate table
     * of the company's own state, reached through SessaoUsuario.empresa's city. With no
     * configurations stored, no rate table is read and the options flag is not touched.
     */
    public void atualizarAliquotasEstado(){
        
        try {
            abreConexao();
            
            String sql = "FROM TributConfiguraOfGt";
            TypedQuery<TributConfiguraOfGt> query = em.createQuery(sql, TributConfiguraOfGt.class);
            List<TributConfiguraOfGt> retorno = query.getResultList();

            if (retorno.size() > 0) {
                
                // RECUPERA AS ALIQUOTAS DE ICMS DA EMPRESA
                EstadosIcmsControle controle = new EstadosIcmsControle();
                // One EstadosIcms row is fetched, keyed by the company's state code; its getters
                // named after state codes supply the new rates.
                EstadosIcms icms = controle.dadosIcmsUf(SessaoUsuario.empresa.getCidades().getEstados().getSigla());
                // FIM RECUPERA AS ALIQUOTAS DE ICMS DA EMPRESA
                
                for(TributConfiguraOfGt ofGt : retorno){
                 
                    for(TributIcmsUf item : ofGt.getListaIcmsUf()){
                       
                        // The item's state code picks the getter with the same letters: an item
                        // for RJ gets icms.getRj(). A code outside this chain leaves the item's
                        // rate as it was.
                        if(item.getEstados().getSigla().equals("AC")){
                            item.setAliquota(icms.getAc());
                        } else if (item.getEstados().getSigla().equals("AL")) {
                            item.setAliquota(icms.getAl());
                        } else if (item.getEstados().getSigla().equals("AM")) {
                            item.setAliquota(icms.getAm());
                        } else if (item.getEstados().getSigla().equals("AP")) {
                            item.setAliquota(icms.getAp());
                        } else if (item.getEstados().getSigla().equals("BA")) {
                            item.setAliquota(icms.getBa());
                        } else if (item.getEstados().getSigla().equals("CE")) {
                            item.setAliquota(icms.getCe());
                        } else if (item.getEstados().getSigla().equals("DF")) {
                            item.setAliquota(icms.getDf());
                        } else if (item.getEstados().getSigla().equals("ES")) {
                            item.setAliquota(icms.getEs());
                        } else if (item.getEstados().getSigla().equals("GO")) {
                            item.setAliquota(icms.getGo());
                        } else if (item.getEstados().getSigla().equals("MA")) {
                            item.setAliquota(icms.getMa());
                        } else if (item.getEstados().getSigla().equals("MT")) {
                            item.setAliquota(icms.getMt());
                        } else if (item.getEstados().getSigla().equals("MS")) {
                            item.setAliquota(icms.getMs());
                        } else if (item.getEstados().getSigla().equals("MG")) {
                            item.setAliquota(icms.getMg());
                        } else if (item.getEstados().getSigla().equals("PA")) {
                            item.setAliquota(icms.getPa());
                        } else if (item.getEstados().getSigla().equals("PB")) {
                            item.setAliquota(icms.getPb());
                        } else if (item.getEstados().getSigla().equals("PR")) {
                            item.setAliquota(icms.getPr());
                        } else if (item.getEstados().getSigla().equals("PE")) {
                            item.setAliquota(icms.getPe());
                        } else if (item.getEstados().getSigla().equals("PI")) {
                            item.setAliquota(icms.getPi());
                        } else if (item.getEstados().getSigla().equals("RN")) {
                            item.setAliquota(icms.getRn());
                        } else if (item.getEstados().getSigla().equals("RS")) {
                            item.setAliquota(icms.getRs());
                        } else if (item.getEstados().getSigla().equals("RJ")) {
                            item.setAliquota(icms.getRj());
                        } else if (item.getEstados().getSigla().equals("RO")) {
                            item.setAliquota(icms.getRo());
                        } else if (item.getEstados().getSigla().equals("RR")) {
                            item.setAliquota(icms.getRr());
                        } else if (item.getEstados().getSigla().equals("SC")) {
                            item.setAliquota(icms.getSc());
                        } else if (item.getEstados().getSigla().equals("SP")) {
                            item.setAliquota(icms.getSp());
                        } else if (item.getEstados().getSigla().equals("SE")) {
                            item.setAliquota(icms.getSe());
                        } else if (item.getEstados().getSigla().equals("TO")) {
                            item.setAliquota(icms.getTo());
                        }
                        
                    }
                    
                    em.merge(ofGt);
                }
                
                // Reached only when every configuration was processed without an exception; the
                // flag is set to 1 on the session copy of the options and then written through
                // OpcoesControle.
                SessaoUsuario.opcoesSistema.setIcmsAtualizar(1);
                // ATUALIZA A VARIAVEL NAS OPCOES DO SISTEMA !!!
                new OpcoesControle().EditarOpcoesSistema(SessaoUsuario.opcoesSistema);
            }
            
            fechaConexao();
            
        } catch (Exception e) {
            e.printStackTrace();
            fechaConexao();
        }
        
    }
    
}
