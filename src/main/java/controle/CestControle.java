/*
 * Maintains the Cest table: saving, deleting one row by code or the whole table with a sequence
 * reset, lookup by code, cest value or NCM, and a filtered, paged listing. The value lookups take
 * the first row of a list, so several matches do not fail the way a single-result query would.
 * carregarDados mirrors every filter between a count query and a row query so the paging total
 * matches the rows returned.
 */
package controle;

import java.util.List;
import java.util.Map;

import javax.persistence.Query;
import javax.persistence.TypedQuery;
import javax.swing.JOptionPane;

import modelo.Cest;

import util.Biblioteca;
import util.Config;

public class CestControle extends ControleGenerico {

    public boolean Salvar(Cest vo) {
        try {
            if (vo.getCodigo() == null) {
                return this.Inserir(vo);
            } else {
                return this.Editar(vo);
            }

        } catch (Exception e) {
            return false;
        }
    }

    public boolean Inserir(Cest vo) {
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

    public boolean Editar(Cest vo) {

        try {
            abreConexao();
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
     * Returns 1 after deleting and 0 on any failure, including a code with no matching row.
     */
    public int Excluir(int codigo) {
        try {
            abreConexao();
            Cest vo = em.find(Cest.class, codigo);
            em.remove(vo);
            em.flush();
            fechaConexao();
            return 1;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Native SQL empties CEST and restarts GEN_CEST_ID, so rows loaded afterwards get codes from
     * the restart value. Errors are only logged.
     */
    public void limparTabelaCest() {
        try {
            abreConexao();
            em.createNativeQuery("DELETE FROM CEST").executeUpdate();
            em.createNativeQuery("ALTER SEQUENCE GEN_CEST_ID RESTART WITH 0").executeUpdate();
            fechaConexao();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Cest dadosCest(int codigo) {
        this.abreConexao();
        Cest vo = em.find(Cest.class, codigo);
        this.fechaConexao();
        return vo;
    }
    
    /**
     * An empty result makes get(0) throw, and that is caught and turned into null. With several
     * matches, the first row of the list is returned.
     */
    public Cest dadosCestCodigo(String cest) {
        Cest vo = null;
        try {
            this.abreConexao();
            String sql = "FROM Cest WHERE cest = :cest ORDER BY cest DESC";
            Query query = em.createQuery(sql);
            query.setParameter("cest", cest);

            List<Cest> lista = query.getResultList();
            vo = lista.get(0);
            this.fechaConexao();
        }
        catch (Exception e) {
            this.fechaConexao();
            vo = null;
        }
        
        return vo;
    }
    
    /**
     * Several CEST rows can share one NCM. Ordering by cest descending returns the row with the
     * highest cest, or null when none matches.
     */
    public Cest dadosCestNcmCodigo(String ncm) {
        Cest vo = null;
        try {
            this.abreConexao();
            String sql = "FROM Cest WHERE ncm = :ncm ORDER BY cest DESC";
            Query query = em.createQuery(sql);
            query.setParameter("ncm", ncm);

            List<Cest> lista = query.getResultList();
            vo = lista.get(0);
            this.fechaConexao();
        }
        catch (Exception e) {
            this.fechaConexao();
            vo = null;
        }
        
        return vo;
    }

    /**
     * Expects the keys ncm, cest, descricao, paginaAtual and acaoBotaoNavegacao. A missing key
     * throws, which ends in the error dialog and a null result.
     */
    public List<Cest> carregarDados(Map parametros) {
        List<Cest> retorno = null;
        try {
            this.abreConexao();
            String ncm = parametros.get("ncm").toString();
            int ncm_cnt = ncm.length();
            
            int paginaAtual = Integer.parseInt(parametros.get("paginaAtual").toString());
            int acaoBotaoNavegacao = Integer.parseInt(parametros.get("acaoBotaoNavegacao").toString());

            //CRIA A LISTA PARA A PAGINAÇÃO E BUSCA DE DADOS
            String sqlTotal = "SELECT count(*) AS total FROM Cest c WHERE c.codigo > 0 ";

            if (!ncm.equals("")) {
                //VERIFICA SE O NCM É COMPLETO OU PARCIAL
                if(ncm_cnt <= 7) {
                    sqlTotal += "AND c.ncm LIKE :ncm ";
                }
                else {
                    sqlTotal += "AND c.ncm = :ncm ";
                }
            }
            // The cest and descricao filters compare the map value itself with the empty string. A
            // value is skipped only when it is a String equal to "".
            if (!parametros.get("cest").equals("")) {
                sqlTotal += "AND c.cest = :cest ";
            }
            if (!parametros.get("descricao").equals("")) {
                sqlTotal += "AND upper(c.descricao) LIKE upper(:descricao) ";
            }
            
            TypedQuery<Long> queryTotal = em.createQuery(sqlTotal, Long.class);

            if (!ncm.equals("")) {
                //VERIFICA SE O NCM É COMPLETO OU PARCIAL
                if(ncm_cnt <= 7) {
                    queryTotal.setParameter("ncm", ncm + "%");
                }
                else {
                    queryTotal.setParameter("ncm", ncm);
                }
            }
            if (!parametros.get("cest").equals("")) {
                queryTotal.setParameter("cest", parametros.get("cest").toString());
            }
            if (!parametros.get("descricao").equals("")) {
                // The description goes through Biblioteca.removerAcentos and is wrapped in % for a
                // case-insensitive contains match, as in the row query below.
                queryTotal.setParameter("descricao", "%" + Biblioteca.removerAcentos(parametros.get("descricao").toString()) + "%");
            }

            Long cnt = queryTotal.getSingleResult();
            int totalRegistros = Integer.parseInt(cnt.toString());
            paginaAtual = paginaAtual == 0 ? 1 : paginaAtual;
            int linhasBloco = Config.TAMANHO_BLOCO;
            int[] linhas = Biblioteca.calculaPaginacao(totalRegistros, paginaAtual, linhasBloco);

            String sql = "FROM Cest c WHERE c.codigo > 0 ";

            if (!ncm.equals("")) {
                //VERIFICA SE O NCM É COMPLETO OU PARCIAL
                if(ncm_cnt <= 7) {
                    sql += "AND c.ncm LIKE :ncm ";
                }
                else {
                    sql += "AND c.ncm = :ncm ";
                }
            }
            if (!parametros.get("cest").equals("")) {
                sql += "AND c.cest = :cest ";
            }
            if (!parametros.get("descricao").equals("")) {
                sql += "AND upper(c.descricao) LIKE upper(:descricao) ";
            }

            // Rows are listed alphabetically by description.
            sql += "ORDER BY c.descricao ASC";
            
            TypedQuery<Cest> query = em.createQuery(sql, Cest.class);

            if (!ncm.equals("")) {
                if(ncm_cnt <= 7) {
                    query.setParameter("ncm", ncm + "%");
                }
                else {
                    query.setParameter("ncm", ncm);
                }
            }
            if (!parametros.get("cest").equals("")) {
                query.setParameter("cest", parametros.get("cest").toString());
            }
            if (!parametros.get("descricao").equals("")) {
                query.setParameter("descricao", "%" + Biblioteca.removerAcentos(parametros.get("descricao").toString()) + "%");
            }

            // Action 1 always starts at the first row, and any other action starts at the offset
            // from calculaPaginacao. Both cap the result at Config.TAMANHO_BLOCO rows.
            if (acaoBotaoNavegacao == 1) {
                query.setFirstResult(0);
                query.setMaxResults(linhasBloco);
            } else {
                query.setFirstResult(linhas[0]);
                query.setMaxResults(linhasBloco);
            }

            retorno = query.getResultList();
            this.fechaConexao();
        }
        catch (Exception e) {
            // Any failure returns null and shows a modal error dialog, so callers must handle a
            // null list.
            e.printStackTrace();
            retorno = null;
            JOptionPane.showMessageDialog(null, "Erro ao carregar dados!");
        }
        return retorno;
    }
}
